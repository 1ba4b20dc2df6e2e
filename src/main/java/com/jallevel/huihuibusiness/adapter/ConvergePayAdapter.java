/*
 * Fills the rows of a converged-pay order list from ConvergeOrderItem records using
 * item_trade_order. convert shows the finish date as yyyy.MM.dd HH:mm, the paid sum followed by 元
 * in the plain text color, and the order number. It then sets a status label and its color from
 * the order-state string.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.ConvergeOrderItem;

import java.util.List;

public class ConvergePayAdapter extends CommonAdapter<ConvergeOrderItem> {

    public ConvergePayAdapter(Context context, List<ConvergeOrderItem> datas) {
        super(context, R.layout.item_trade_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ConvergeOrderItem orderItem, int position) {
        String orderTime = FormatUtil.timeTamp2String(orderItem.getFinishDate(), "yyyy.MM.dd HH:mm");
        holder.setText(R.id.tvTime, orderTime);

        TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
        tvMoney.setText(orderItem.getPaySum() + "元");
        // The color is set on every bind, so a recycled row always gets the plain text color.
        tvMoney.setTextColor(mContext.getResources().getColor(R.color.txtColor));

        TextView tvOrderId = (TextView) holder.getView(R.id.tvNo);
        // Appending "" turns the value into a String before it is shown.
        tvOrderId.setText(orderItem.getNo() + "");

        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        String status = orderItem.getOrderState();
        // status must not be null, because switching on a null String throws NullPointerException.
        // States 1 and 2 both show as paid in green.
        switch (status) {
            case "1"://已支付
                tvStatus.setText("已支付");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case "2":
                tvStatus.setText("已支付");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            // Any other state goes to the inner switch. There, 3 is cancelled in grey, 6 awaiting
            // delivery and 7 in delivery in orange, and 8 pending in grey. A state matching none
            // of these leaves tvStatus unchanged.
            default:
                switch (status) {
                    case "1":
                        tvStatus.setText("待确认");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "2":
                        tvStatus.setText("已完成");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                        break;
                    case "3":
                        tvStatus.setText("已取消");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
                        break;
                    case "6":
                        tvStatus.setText("待配送");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "7":
                        tvStatus.setText("配送中");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "8":
                        tvStatus.setText("待处理");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
                        break;
                }
        }
    }
}
