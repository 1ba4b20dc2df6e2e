/*
 * Binds staff members to rows showing name, mobile number and role. Each row has three buttons,
 * edit, tvDel and tvShanChu, and each forwards the clicked view and its Staff to its own optional
 * listener. The tvDel label depends on the staff status, but the same delete listener is called
 * whatever the status.
 */
package com.jallevel.huihuibusiness.adapter;

import android.content.Context;
import android.view.View;

import com.jallevel.baselib.adapter.base_recyclerview_adapter.CommonAdapter;
import com.jallevel.baselib.adapter.base_recyclerview_adapter.base.ViewHolder;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.List;

public class StaffManageAdapter extends CommonAdapter<Staff> {
    /**
     * Each listener starts null and is checked at click time, so a click with no listener
     * registered does nothing.
     */
    OnModifyListener onModifyListener;
    OnDeleteListener onDeleteListener;
    OnShanChuListener onShanChuListener;

    public StaffManageAdapter(Context context, List<Staff> datas) {
        super(context, R.layout.item_staff_manager, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Staff staff, int position) {
        holder.setText(R.id.tvName, staff.getName());
        holder.setText(R.id.tvMobile, staff.getMobile());
        holder.setText(R.id.tvStation, staff.getRoleName());
        holder.setOnClickListener(R.id.tvEdit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModifyListener != null) {
                    onModifyListener.modify(v, staff);
                }
            }
        });

        // Status 0 labels the button 停用 and every other status labels it 启用; a handler on the host
        // side must read the status to know which action was meant.
        if (staff.getStatus() == 0) {
            holder.setText(R.id.tvDel, "停用");
        } else {
            holder.setText(R.id.tvDel, "启用");
        }
        // The callback receives the clicked view v, which is the tvDel view itself.
        holder.setOnClickListener(R.id.tvDel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.delete(v, staff);
                }
            }
        });
        //删除
        holder.setOnClickListener(R.id.tvShanChu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShanChuListener != null) {
                    onShanChuListener.shanchu(v, staff);
                }
            }
        });


    }

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Unlike the other setters, this assigns the field without this. because the parameter has a
     * different name.
     */
    public void setOnShanChuListener(OnShanChuListener shanChuListener) {
        onShanChuListener = shanChuListener;
    }

    public interface OnModifyListener {
        void modify(View view, Staff staff);
    }

    public interface OnDeleteListener {
        void delete(View view, Staff staff);
    }

    /**
     * 点击删除回调
     */
    public interface OnShanChuListener {
        void shanchu(View view, Staff staff);
    }
}
