/*
 * Binds stores to rows for choosing withdrawal sources. Each row shows name, wallet amount and
 * fee, and a check icon that reflects membership in the selectStores list. Rows whose wallet minus
 * fee is not positive are dimmed and disabled.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现门店选择
 */
public class SelectWithDrawStoreAdapter extends CommonAdapter<Store> {
    /**
     * The getter returns this same list, so the host adds or removes stores in it and then
     * refreshes; convert only reads it.
     */
    List<Store> selectStores = new ArrayList<>();

    public SelectWithDrawStoreAdapter(Context context, List<Store> datas) {
        super(context, R.layout.item_select_wtihdraw_store, datas);
    }

    public List<Store> getSelectStores() {
        return selectStores;
    }

    @Override
    protected void convert(ViewHolder holder, Store store, int position) {
        // A store with wallet 10 and fee 10 gives 0, so its row is dimmed and disabled; wallet 12
        // with fee 10 gives 2, so its row stays enabled.
        if (store.getProcessWallet() - store.getFee() <= 0) {
            holder.getConvertView().setAlpha(.5f);
            holder.getConvertView().setEnabled(false);
        } else {
            holder.getConvertView().setAlpha(1f);
            holder.getConvertView().setEnabled(true);
        }
        ImageView imgSelect = holder.getView(R.id.imgSelect);
        holder.setText(R.id.tvStoreName, store.getName());
        holder.setText(R.id.tvAmount, "￥" + store.getProcessWallet());
        holder.setText(R.id.tvFee, "￥" + StringUtil.subZeroAndDot("" + store.getFee()));
        // Selection is tested with List.contains, so it depends on how Store defines equals.
        if (selectStores.contains(store)) {
            imgSelect.setImageResource(R.mipmap.icon_small_gou);
        } else {
            imgSelect.setImageResource(R.mipmap.icon_small_gou_grey);
        }
    }
}
