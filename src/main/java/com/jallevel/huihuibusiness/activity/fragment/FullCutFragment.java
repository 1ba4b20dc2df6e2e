/*
 * Shows a fixed list of two strings in the base refresh list. getAdapter fills datas and binds
 * each string into tvName of item_full_cut. pullToRefresh only hides the refresh indicator and
 * fetches nothing.
 */
package com.jallevel.huihuibusiness.activity.fragment;

import android.view.View;

import com.jallevel.baselib.activity.fragment.BaseListRefreshFragment;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.MultiItemTypeAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;

import java.util.ArrayList;
import java.util.List;

public class FullCutFragment extends BaseListRefreshFragment {

    MultiItemTypeAdapter commonAdapter;
    List<String> datas = new ArrayList<>();

    @Override
    protected MultiItemTypeAdapter getAdapter() {

        // datas is filled only here, with two fixed labels appended before the adapter wraps the
        // list.
        datas.add("10月满减活动");
        datas.add("11月满减活动");

        commonAdapter = new CommonAdapter<String>(mContext, R.layout.item_full_cut, datas) {
            @Override
            protected void convert(ViewHolder holder, String o, int position) {
                // The row's string goes straight into tvName; position is unused.
                holder.setText(R.id.tvName, o);
            }
        };
        return commonAdapter;
    }

    @Override
    public void pullToRefresh() {
        // There is no data source to reload, so a refresh just ends the indicator.
        showRefreshLayout(false);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void clickItem(View view, int position) {

    }
}
