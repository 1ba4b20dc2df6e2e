/*
 * Fills the store-switching list from Store records in item_change_store: the name, an audit
 * status label, an authentication badge and the store's home image. The label and its color follow
 * the audit result, and the badge follows the version. Glide loads the image with a placeholder
 * and no animation.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Store;

import java.util.List;

public class ChangeStoreAdapter extends CommonAdapter<Store> {

    public ChangeStoreAdapter(Context context, List<Store> datas) {
        super(context, R.layout.item_change_store, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Store store, int position) {
        ImageView imgLogo = (ImageView) holder.getView(R.id.imglogo);
        ImageView imgAuth = (ImageView) holder.getView(R.id.imgAuth);

        holder.setText(R.id.tvName, store.getName());
        Integer auditResult = store.getAuditResult();
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        // auditResult is unboxed for the comparison, so a null value throws. 1 shows success in
        // green, 2 under review in orange, and any other value shows failure in red with the fail
        // reason in brackets.
        if (auditResult == 1) {
            tvStatus.setText("开店成功");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (auditResult == 2) {
            tvStatus.setText("审核中");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
        } else {
            tvStatus.setText("审核失败(" + store.getFailReason() + ")");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
        }

        Integer version = store.getVersion();
        // Versions 2 and 3 show the badge, while 1 and any other value hide it. Every branch sets
        // visibility, so a recycled row never keeps an old badge.
        if (version == 1) {
            imgAuth.setVisibility(View.GONE);
        } else if (version == 2) {
            imgAuth.setVisibility(View.VISIBLE);
        } else if (version == 3) {
            imgAuth.setVisibility(View.VISIBLE);
        } else {
            imgAuth.setVisibility(View.GONE);
        }

        // The placeholder shows until the image loads, and dontAnimate makes the image appear
        // without a transition.
        Glide.with(mContext)
                .load(store.getHomeImgPath())
                .placeholder(R.mipmap.kong)
                .dontAnimate()
                .into(imgLogo);

    }
}
