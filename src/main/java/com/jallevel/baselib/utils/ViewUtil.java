/*
 * Fixes a GridView's layout height to the full height of all its rows, so it can sit inside a
 * scrolling parent without scrolling itself.
 */
package com.jallevel.baselib.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 视图工具
 */
public class ViewUtil {

    /**
     * 按内容重新计算 GridView 高度（放在 ScrollView 中时展开全部行）
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // 首次布局前 getNumColumns 为 AUTO_FIT(-1)
        int columns = Math.max(1, gridView.getNumColumns());
        // Ceiling division: 7 items in 3 columns give 3 rows.
        int rows = (count + columns - 1) / columns;
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            // Only the first item of each row is measured, with unspecified specs, so its height
            // stands for the whole row; a fresh view is inflated each time because convertView is
            // null.
            View item = adapter.getView(row * columns, null, gridView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        if (rows > 1) {
            // Spacing lies only between rows: 3 rows add 2 gaps.
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The padding is added so the last row is not cut off.
        params.height = totalHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }
}
