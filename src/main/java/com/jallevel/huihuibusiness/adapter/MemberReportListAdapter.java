/*
 * Shows member balance-flow entries with name, card number, phone, changed amount, remaining
 * balance and a short time. A balance-type code chooses the amount label and colour: "1" top-up
 * and "3" refund in orange, "2" spending in red, anything else a generic label.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.MemberReportListItem;

import java.util.Date;
import java.util.List;

/**
 * 会员流水列表
 */

public class MemberReportListAdapter extends CommonAdapter<MemberReportListItem> {


    public MemberReportListAdapter(Context context, List<MemberReportListItem> datas) {
        super(context, R.layout.item_member_report_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MemberReportListItem memberReportListItem, int position) {

        holder.setText(R.id.tvName, memberReportListItem.getRealName());
        holder.setText(R.id.tvCardNum, "卡        号:" + memberReportListItem.getCard());
        holder.setText(R.id.tvPhone, "手机号:" + memberReportListItem.getMobile());

        TextView tvChargeMoney = (TextView) holder.getView(R.id.tvChargeMoney);
        TextView moneyTitle = (TextView) holder.getView(R.id.moneyTitle);
        // The codes are compared as strings. The final else sets no colour, so on a recycled view
        // the amount keeps the colour set for the previous item.
        if (memberReportListItem.getBaType().equals("1")) {
            moneyTitle.setText("充值金额:");
            tvChargeMoney.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
        } else if (memberReportListItem.getBaType().equals("2")) {
            moneyTitle.setText("消费金额:");
            tvChargeMoney.setTextColor(mContext.getResources().getColor(R.color.red));
        } else if (memberReportListItem.getBaType().equals("3")) {
            moneyTitle.setText("消费退款:");
            tvChargeMoney.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
        } else {
            moneyTitle.setText("其他:");
        }
        holder.setText(R.id.tvChargeMoney, memberReportListItem.getChangeAmount() + "元");
        holder.setText(R.id.tvWallet, "余额:" + memberReportListItem.getLastWallet() + "元");

        TextView tvTime = (TextView) holder.getView(R.id.tvTime);

        String formatStart;
        try {
            // createDate is text holding milliseconds since the epoch; it is parsed to a long and
            // shown as month/day hour:minute.
            formatStart = DateUtil.DateToStr(new Date(Long.parseLong(memberReportListItem.getCreateDate())), "MM/dd HH:mm");
            tvTime.setText(formatStart);
        }catch (Exception e){
            e.printStackTrace();
            // Any parse or format failure, such as a null or non-numeric string, clears the time
            // view so a reused row does not show the previous item's time.
            tvTime.setText(null);
        }

    }
}
