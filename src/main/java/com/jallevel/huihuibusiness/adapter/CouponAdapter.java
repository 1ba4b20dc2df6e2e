/*
 * Fills coupon rows from CouponItem records: the store name, the spending threshold, usage counts,
 * the face value and a selection mark. The second constructor accepts any layout, which must
 * contain the same IDs that convert writes.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.CouponItem;

import java.util.List;

public class CouponAdapter extends CommonAdapter<CouponItem> {

    public CouponAdapter(Context context, List<CouponItem> datas) {
        super(context, R.layout.item_coupon, datas);
    }

    public CouponAdapter(Context context, int layoutId, List<CouponItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CouponItem couponItem, int position) {
        holder.setText(R.id.tvName, couponItem.getStoreName());
        holder.setText(R.id.tvUseCon, "使用条件:" + "消费满" + couponItem.getUseCond() + "元使用");

        // Each count is turned into a String before formatting, so %s prints it as is. For
        // example, 3 used, 10 sent and 50 in total gives 已使用 3张 | 已发放 10张 | 发放总量 50张.
        String desc = String.format("已使用 %s张 | 已发放 %s张 | 发放总量 %s张", "" + couponItem.getUsedTotal(),
                "" + couponItem.getSendNum(), "" + couponItem.getTotal());
        holder.setText(R.id.tvDesc, desc);

        holder.setText(R.id.tvFaceValue, "" + couponItem.getFaceValue());

        ImageView selectImg = (ImageView) holder.getView(R.id.imgSelect);
        // The mark is set to visible or gone on each bind, so it follows the item's current
        // selection.
        if (couponItem.getIsSelect()) {
            selectImg.setVisibility(View.VISIBLE);
        } else {
            selectImg.setVisibility(View.GONE);
        }
    }
}
