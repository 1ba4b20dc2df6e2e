/*
 * Renders the merchant's stores with logo, name, audit status, membership tier, address, phone and
 * code. An audit result of 1 shows success in green, 2 pending in orange, and anything else a
 * failure with its reason in dark red. Tiers 2 and 3 show an expiry date, a renew label and the
 * auth badge; tier 1 or any other value shows the ordinary tier, an upgrade label and no badge.
 * The fee button opens StoreVersionActivity with the Store as an extra, and the detail button
 * passes the store id to a registered onStoreDetailListener.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.activity.StoreVersionActivity;
import com.jallevel.huihuibusiness.model.Store;

import java.util.List;

public class MyStoreAdapter extends CommonAdapter<Store> {

    public MyStoreAdapter(Context context, List<Store> datas) {
        super(context, R.layout.item_store, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final Store store, int position) {
        ImageView imgAuth = (ImageView) holder.getView(R.id.imgAuth);
        ImageView imglogo = (ImageView) holder.getView(R.id.imglogo);
        Glide.with(mContext).load(store.getHomeImgPath()).dontAnimate().placeholder(R.mipmap.kong).into(imglogo);
        holder.setText(R.id.tvName, store.getName());
        Integer auditResult = store.getAuditResult();
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        // Every branch sets both the text and the colour, so a recycled row never keeps the colour
        // of an earlier status.
        if (auditResult == 1) {
            //通过
            holder.setText(R.id.tvStatus, "开店成功");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        } else if (auditResult == 2) {
            //审核中
            holder.setText(R.id.tvStatus, "审核中");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
        } else {
            //审核失败
            holder.setText(R.id.tvStatus, "审核失败(" + store.getFailReason() + ")");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
        }
        Integer version = store.getVersion();
        // Any version other than 2 or 3 gives the same output as 1; the tier also sets the tvFee
        // label to 升级版本 or 续费.
        if (version == 1) {
            //普通商家
            holder.setText(R.id.version, "普通商家");
            holder.setText(R.id.tvFee, "升级版本");
            imgAuth.setVisibility(View.GONE);
        } else if (version == 2) {
            //诚信商家
            holder.setText(R.id.version, "诚信商家(截止到" + FormatUtil.timeTamp2String(store.getEndDate(), "yyyy年MM月dd日") + ")");
            holder.setText(R.id.tvFee, "续费");
            imgAuth.setVisibility(View.VISIBLE);
        } else if (version == 3) {
            //旗舰商家
            holder.setText(R.id.version, "旗舰商家(截止到" + FormatUtil.timeTamp2String(store.getEndDate(), "yyyy年MM月dd日") + ")");
            holder.setText(R.id.tvFee, "续费");
            imgAuth.setVisibility(View.VISIBLE);
        } else {
            //普通商家
            holder.setText(R.id.version, "普通商家");
            holder.setText(R.id.tvFee, "升级版本");
            imgAuth.setVisibility(View.GONE);
        }
        holder.setText(R.id.tvAddress, store.getAddress());
        holder.setText(R.id.tvTel, store.getTel());
        // Appending to "" turns the code into a String for setText; the store id is turned into
        // text the same way below.
        holder.setText(R.id.tvCode, store.getCode() + "");
        holder.setOnClickListener(R.id.tvDetail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onStoreDetailListener != null) {
                    // The view handed on is fetched again from the captured holder, not taken from
                    // the click argument.
                    onStoreDetailListener.storeDetail(holder.getView(R.id.tvDetail), store.getStoId() + "");
                }
            }
        });

        holder.setOnClickListener(R.id.tvFee, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, StoreVersionActivity.class);
                // This overload of putExtra only accepts a Serializable or Parcelable value, so
                // Store has to be one of them.
                it.putExtra("store", store);
                mContext.startActivity(it);
            }
        });
    }

    //回调
    onStoreDetailListener  onStoreDetailListener;

    /**
     * Without a registered listener, taps on the detail button do nothing.
     */
    public void setOnStoreDetailListener(MyStoreAdapter.onStoreDetailListener onStoreDetailListener) {
        this.onStoreDetailListener = onStoreDetailListener;
    }

    public interface onStoreDetailListener{
        public void storeDetail(View view,String storeId);
    }

}
