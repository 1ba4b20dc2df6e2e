/*
 * Pager adapter that builds each guide page in code as a full-size TextView with centered white
 * text. The background color and title come by page index from two parallel arrays, and each page
 * is added to and removed from the pager container directly.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 引导页：3 页，每页一个底色和一行标题
 */
public class SplashPictureAdapter extends PagerAdapter {

    /**
     * TITLES sets the page count, so COLORS needs at least as many entries for instantiateItem to
     * index.
     */
    private static final String[] TITLES = {"扫码收款 实时到账", "门店经营 一目了然", "会员营销 轻松管理"};
    private static final int[] COLORS = {0xff158cff, 0xff03cddf, 0xffff9903};

    private Context context;

    public SplashPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the object returned by instantiateItem, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.setBackgroundColor(COLORS[position]);
        page.setGravity(Gravity.CENTER);
        page.setTextColor(Color.WHITE);
        // Text size is in sp, so it follows the user's font scale.
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        page.setText(TITLES[position]);
        // The page is added here and removed in destroyItem, as PagerAdapter requires.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
