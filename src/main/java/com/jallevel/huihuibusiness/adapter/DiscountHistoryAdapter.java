/*
 * Fills discount history rows from DiscountHistoryItem records. Date type 1 shows a date discount
 * with full start and end timestamps. Type 2 shows a weekday discount with a weekday or weekday
 * range and daily hours. Any other type leaves the row's views untouched.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.DiscountHistoryItem;

import java.util.List;

public class DiscountHistoryAdapter extends CommonAdapter<DiscountHistoryItem> {

    public DiscountHistoryAdapter(Context context, List<DiscountHistoryItem> datas) {
        super(context, R.layout.item_discount_history, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DiscountHistoryItem discountHistoryItem, int position) {

        if (discountHistoryItem.getDateType() == 1) {
            String startTime = FormatUtil.timeTamp2String(discountHistoryItem.getStartTime(), "yyyy.MM.dd HH:mm");
            String endTime = FormatUtil.timeTamp2String(discountHistoryItem.getEndTime(), "yyyy.MM.dd HH:mm");
            holder.setText(R.id.tvTitle, "日期折扣");
            holder.setText(R.id.tvTime, startTime + "至" + endTime);
            // The discount is multiplied by ten for the 折 label, so a stored 0.85 becomes 8.5 and,
            // with the 0.0 pattern, shows as 8.5折.
            holder.setText(R.id.tvDiscount, FormatUtil.float2String(discountHistoryItem.getDiscount() * 10,"0.0") + "折");
        }

        if (discountHistoryItem.getDateType() == 2) {
            // Only the time of day is taken from the timestamps, because the weekdays already give
            // the days.
            String startTime = FormatUtil.timeTamp2String(discountHistoryItem.getStartTime(), "HH:mm");
            String endTime = FormatUtil.timeTamp2String(discountHistoryItem.getEndTime(), "HH:mm");
            holder.setText(R.id.tvTitle, "星期折扣");

            // When the start and end weekdays are equal, only that day is named; otherwise the
            // range is joined with 至. Both forms are followed by 每天 and the hours.
            if (discountHistoryItem.getStartWeek() == discountHistoryItem.getEndWeek()) {
                holder.setText(R.id.tvTime, discountHistoryItem.getWeek(discountHistoryItem.getStartWeek())
                        + " 每天" + startTime + "-" + endTime);
            } else {
                holder.setText(R.id.tvTime, discountHistoryItem.getWeek(discountHistoryItem.getStartWeek()) + "至"
                        + discountHistoryItem.getWeek(discountHistoryItem.getEndWeek()) + " 每天"
                        + startTime + "-" + endTime);
            }
            holder.setText(R.id.tvDiscount, FormatUtil.float2String(discountHistoryItem.getDiscount() * 10, "0.0") + "折");
        }
    }
}
