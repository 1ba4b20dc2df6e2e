/*
 * Binds balance-bill entries to rows of the item_pay layout. The base CommonAdapter calls convert
 * for each visible row with that row's PaymentItem. Each row shows the entry's create date and
 * amount. It also shows a description built from the total date plus a label picked by the numeric
 * type. Types 1, 5, 7 and 9 get a minus sign and types 2, 3, 4, 6 and 8 get a plus sign.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.PaymentItem;

import java.util.List;

/**
 * 支出账单
 */

public class PaymentAdapter extends CommonAdapter<PaymentItem> {

    public PaymentAdapter(Context context, List<PaymentItem> datas) {
        super(context, R.layout.item_pay, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PaymentItem balanceItem, final int position) {

        holder.setText(R.id.tvTime, balanceItem.getCreateDate() + "");
        // Unsigned default; the switch below overwrites it for types 1 through 9, so only other
        // type values keep this text.
        holder.setText(R.id.tvMoney, balanceItem.getAmount() + "元");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(balanceItem.getTotalDate() + "");
        // A null type is mapped to 0 so unboxing cannot throw; 0 matches no case, which leaves the
        // unsigned amount and a description holding only the total date.
        switch (balanceItem.getType() == null ? 0 : balanceItem.getType()) {
            case 1:
                stringBuffer.append("提现结算款");
                holder.setText(R.id.tvMoney, "-" + balanceItem.getAmount() + "元");
                break;
            case 2:
                stringBuffer.append("认证分成结算款");
                holder.setText(R.id.tvMoney, "+" + balanceItem.getAmount() + "元");
                break;
            case 3:
                stringBuffer.append("营业收入结算款");
                holder.setText(R.id.tvMoney, "+" + balanceItem.getAmount() + "元");
                break;
            case 4:
                stringBuffer.append("跨界盈利结算款");
                holder.setText(R.id.tvMoney, "+" + balanceItem.getAmount() + "元");
                break;
            case 5:
                stringBuffer.append("代理商加盟费结算款");
                holder.setText(R.id.tvMoney, "-" + balanceItem.getAmount() + "元");
                break;
            case 6:
                stringBuffer.append("引流分成");
                holder.setText(R.id.tvMoney, "+" + balanceItem.getAmount() + "元");
                break;
            case 7:
                stringBuffer.append("派发红包");
                holder.setText(R.id.tvMoney, "-" + balanceItem.getAmount() + "元");
                break;
            case 8:
                stringBuffer.append("提现失败退回款");
                holder.setText(R.id.tvMoney, "+" + balanceItem.getAmount() + "元");
                break;
            case 9:
                stringBuffer.append("门店版本认证费");
                holder.setText(R.id.tvMoney, "-" + balanceItem.getAmount() + "元");
                break;
        }

        // Date and label are appended with no separator, e.g. a total date "2" with type 3 yields
        // "2营业收入结算款".
        holder.setText(R.id.tvNum, stringBuffer.toString());

    }
}
