/*
 * Binds deleted staff members to recycle-bin rows showing name, mobile number and role. Each row's
 * tvReturn button passes the clicked view and its Staff to an optional restore listener set
 * through the setter.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.List;

/**
 * 员工回收站
 */
public class StaffRecycleBinAdapter extends CommonAdapter<Staff> {
    /**
     * Null until set; checked at click time, so a listener set after binding still receives
     * clicks.
     */
    OnReturnListener onReturnListener;

    public StaffRecycleBinAdapter(Context context, List<Staff> datas) {
        super(context, R.layout.item_staff_recycle_bin, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Staff staff, int position) {
        holder.setText(R.id.tvName, staff.getName());
        holder.setText(R.id.tvMobile, staff.getMobile());
        holder.setText(R.id.tvStation, staff.getRoleName());
        // The staff object is captured per binding, so a recycled row reports the item it is
        // currently bound to.
        holder.setOnClickListener(R.id.tvReturn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReturnListener != null) {
                    onReturnListener.returnStaff(v, staff);
                }
            }
        });
    }

    public void setOnReturnListener(OnReturnListener onReturnListener) {
        this.onReturnListener = onReturnListener;
    }

    public interface OnReturnListener {
        void returnStaff(View view, Staff staff);
    }


}
