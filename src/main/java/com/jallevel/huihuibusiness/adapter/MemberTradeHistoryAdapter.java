/*
 * Binds a member's past orders to rows showing the order number, the creation time as
 * year.month.day hour:minute and the amount paid in 元.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemberTradeHistoryItem;

import java.util.List;

public class MemberTradeHistoryAdapter extends CommonAdapter<MemberTradeHistoryItem> {
    public MemberTradeHistoryAdapter(Context context, List<MemberTradeHistoryItem> datas) {
        super(context, R.layout.item_member_trade_history, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MemberTradeHistoryItem memberTradeHistoryItem, int position) {
        holder.setText(R.id.tvOrderNo,"订单号: "+memberTradeHistoryItem.getNo());
        // The timestamp is turned into text by FormatUtil.timeTamp2String with the given pattern.
        holder.setText(R.id.tvTime, FormatUtil.timeTamp2String(memberTradeHistoryItem.getCreateDate(), "yyyy.MM.dd HH:mm"));
        holder.setText(R.id.tvMoney,"消费金额: "+memberTradeHistoryItem.getPaySum()+"元");
    }
}
