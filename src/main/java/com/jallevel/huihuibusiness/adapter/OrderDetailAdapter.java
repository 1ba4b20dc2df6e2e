/*
 * Binds order rows: nickname, creation time, real amount with 元 in the standard text colour, order
 * number, and a 外 tag shown only for order type "3".
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.OrderItem;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<OrderItem> {
    public OrderDetailAdapter(Context context, List<OrderItem> datas) {
        super(context, R.layout.item_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderItem orderItem, int position) {
        holder.setText(R.id.tvNum, orderItem.getNickname());
        holder.setText(R.id.tvTime, FormatUtil.timeTamp2String(orderItem.getCreateDate(), "yyyy.MM.dd HH:mm"));
        TextView tvMoney= (TextView) holder.getView(R.id.tvMoney);
        tvMoney.setText(orderItem.getRealSum()+"元");
        // The colour is set on every bind, so a recycled row always uses the standard colour.
        tvMoney.setTextColor(mContext.getResources().getColor(R.color.txtColor));
        TextView tvOrderId= (TextView) holder.getView(R.id.tvOrderId);
        tvOrderId.setText("订单号: "+orderItem.getNo());

        TextView tagView= (TextView) holder.getView(R.id.tvTag);
        // Visibility is set in both branches, so a reused row never shows a stale tag; only the
        // exact string "3" counts.
        if(orderItem.getOrderType().equals("3")){
            tagView.setText("外");
            tagView.setVisibility(View.VISIBLE);
        }else{
            tagView.setVisibility(View.GONE);
        }
    }
}
