/*
 * Binds stores to a simple name list in the item_sub_store layout. The row at position 0 is drawn
 * in the primary color and every other row in grey.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Store;

import java.util.List;

/**
 * 选择门店
 */

public class SelectStoreAdapter extends CommonAdapter<Store> {
    public SelectStoreAdapter(Context context, List<Store> datas) {
        super(context, R.layout.item_sub_store, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Store store, int position) {
        TextView tvName = holder.getView(R.id.tvName);
        // Both colors are set explicitly because a recycled row at a later position may still
        // carry the highlight color.
        if (position == 0) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
        }
        tvName.setText(store.getName());
    }
}
