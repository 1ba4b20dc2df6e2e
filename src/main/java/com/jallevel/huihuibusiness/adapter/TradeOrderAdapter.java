/*
 * Binds trade orders to item_trade_order rows showing the number, a time or tab line, a coloured
 * status and the paid amount. Order type drives both the second line and the status. Type 2 orders
 * are shown by tab name, types 1 and 2 get fixed paid or settled labels, and any other type falls
 * back to the order state and, for state 8, its sub-state.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.TradeOrderItem;

import java.util.List;

public class TradeOrderAdapter extends CommonAdapter<TradeOrderItem> {
    public TradeOrderAdapter(Context context, List<TradeOrderItem> datas) {
        super(context, R.layout.item_trade_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TradeOrderItem tradeOrderItem, int position) {
        holder.setText(R.id.tvNo,tradeOrderItem.getNo());
        final TextView tvTime = (TextView)holder.getView(R.id.tvTime);
        String orderType = tradeOrderItem.getOrderType();
        // Type 2 with a tab name shows it followed by the head count, so tab name A3 with 4 people
        // reads A3(4); without a tab name the line is hidden. Other types show the creation time
        // to the second.
        if(orderType.equals("2")){
            if(!StringUtil.isEmpty(tradeOrderItem.getTabName())){
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(tradeOrderItem.getTabName()+"("+tradeOrderItem.getPeopleNum()+")");
            }else{
                tvTime.setVisibility(View.GONE);

            }
        }else{
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(FormatUtil.timeTamp2String(tradeOrderItem.getCreateDate(),"yyyy.MM.dd HH:mm:ss"));
        }

        TextView tvStatus = (TextView)holder.getView(R.id.tvStatus);
        String status = tradeOrderItem.getOrderState();
        // Types 1 and 2 are labelled paid and settled in green without looking at the order state.
        switch (orderType){
            case "1":
                tvStatus.setText("已支付");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case "2":
                tvStatus.setText("已结账");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            default:
                // Other types map states 1, 6 and 7 to awaiting confirmation, awaiting delivery
                // and delivering in orange, state 2 to completed in green, and state 3 to
                // cancelled in grey.
                switch (status){
                    case "1":
                        tvStatus.setText("待确认");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "6":
                        tvStatus.setText("待配送");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "2":
                        tvStatus.setText("已完成");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                        break;
                    case "7":
                        tvStatus.setText("配送中");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        break;
                    case "8":
                        // In state 8 the sub-state picks the label: 4 means awaiting refund and 5
                        // means awaiting agreement, both in orange.
                        String subStatus = tradeOrderItem.getOrderSubState();
                        if(subStatus.equals("4")){
                            tvStatus.setText("待退款");
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        }
                        if(subStatus.equals("5")){
                            tvStatus.setText("待同意");
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                        }
                        break;
                    case "3":
                        tvStatus.setText("已取消");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorGrey));
                        break;
                }
                break;
        }

        // The real sum is prefixed with a full-width yuan sign.
        holder.setText(R.id.tvMoney,"￥"+tradeOrderItem.getRealSum());
    }
}
