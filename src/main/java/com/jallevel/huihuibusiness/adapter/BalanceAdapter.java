/*
 * Fills the rows of a withdrawal list from BalanceItem records using item_balance. convert writes
 * the creation time as yyyy.MM.dd HH:mm, the fee passed through StringUtil.subZeroAndDot, and the
 * amount with the 0.00 pattern. It then picks the status label and its color from the item's
 * status, type and inOrOut. Every branch writes both tvStatus and tvMoney, so a recycled row
 * always gets the current item's status and amount.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.widget.TextView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.baselib.utils.FormatUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.BalanceItem;

import java.util.List;

public class BalanceAdapter extends CommonAdapter<BalanceItem> {

    public BalanceAdapter(Context context, List<BalanceItem> datas) {
        super(context, R.layout.item_balance, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BalanceItem balanceItem, int position) {
        // The creation date goes through FormatUtil.timeTamp2String with the same dotted pattern
        // used for times in the other list adapters.
        String createDate = FormatUtil.timeTamp2String(balanceItem.getCreateDate(), "yyyy.MM.dd HH:mm");
        holder.setText(R.id.tvTime, createDate);
        holder.setText(R.id.tvFee, "手续费:￥" + StringUtil.subZeroAndDot(balanceItem.getFee()));

        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        // Status 1 is success and 5 is failure. Status 0 has its own labels only for type 8, and every
        // other status, or status 0 of another type, shows as in progress.
        switch (balanceItem.getStatus()) {
            case 0: {
                // For type 8, inOrOut -1 shows a deducted duplicate settlement; any other inOrOut
                // shows the failed-and-refunded text. Both are red.
                if (balanceItem.getType() == 8) {
                    if (balanceItem.getInOrOut() == -1) {
                        tvStatus.setText("扣除重复结算金额");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
                        // The amount line reads the same in every branch: 提现金额: followed by the
                        // amount formatted with the 0.00 pattern and 元.
                        holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
                    } else {
                        tvStatus.setText("提现失败、手续费和提现金额已退回");
                        tvStatus.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
                        holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
                    }

                } else {
                    // Status 0 of any type other than 8 is shown in orange as in progress, the
                    // same as the default branch.
                    tvStatus.setText("提现中");
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                    holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
                }
                break;
            }
            case 1: {//提现成功
                tvStatus.setText("提现成功");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
                break;
            }
            case 5: {//提现失败
                tvStatus.setText("提现失败");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.holo_red_dark));
                holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
                break;
            }
            default: {
                tvStatus.setText("提现中");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.txtColorOrange));
                holder.setText(R.id.tvMoney, "提现金额:" + FormatUtil.float2String(balanceItem.getAmount(), "0.00") + "元");
            }
        }
    }
}
