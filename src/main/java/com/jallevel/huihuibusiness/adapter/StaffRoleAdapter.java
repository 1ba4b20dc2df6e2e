/*
 * Backs a list of staff roles where clickItem marks a single role as selected. initData hands the
 * adapter the caller's list, getView builds one row per role showing its name and a tick when
 * isSelected is set, and clickItem moves the selection and refreshes the list. The selection is
 * stored on the StaffRole objects themselves, so the caller's list sees every change.
 */
package com.jallevel.huihuibusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.StaffRole;

import java.util.ArrayList;
import java.util.List;

public class StaffRoleAdapter extends BaseAdapter {
    private List<StaffRole> staffRoleList = new ArrayList<>();
    private final int TYPE_NORMAL = 1;//员工

    /**
     * Keeps the given list by reference rather than copying it, so later changes to it show up on
     * the next refresh.
     */
    public void initData(List<StaffRole>staffRoles){
        this.staffRoleList = staffRoles;
    }

    @Override
    public int getCount() {
        return staffRoleList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(final int position, View convertView,final ViewGroup parent) {

        LogUtil.e("点击");
        View view ;

        // getItemViewType returns TYPE_NORMAL for every position, so each row takes the role-name
        // layout; a new row view is inflated on every call.
        int type = getItemViewType(position);
        if(type == TYPE_NORMAL){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_role_1,null);
            TextView tvName = (TextView)view.findViewById(R.id.tvName);
            ImageView imgSelect = (ImageView)view.findViewById(R.id.imgSelect);

            StaffRole staffRole = staffRoleList.get(position);
            tvName.setText(staffRole.name);

            if(staffRole.isSelected){

                imgSelect.setVisibility(View.VISIBLE);
                imgSelect.setImageResource(R.mipmap.icon_small_gou);
            }else {
                imgSelect.setVisibility(View.GONE);
            }
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_staff_role,null);

        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    /**
     * Clears isSelected on every role, then sets it on the one at position and redraws. For
     * example, clicking position 2 of four roles leaves only role 2 ticked and returns it. A
     * position outside the list throws from List.get after the flags have already been cleared.
     */
    public StaffRole clickItem(int position){
        for (int i =0 ;i<staffRoleList.size();i++){
            staffRoleList.get(i).isSelected = false;
        }
        StaffRole staffRole = staffRoleList.get(position);
        staffRole.isSelected = true;
        notifyDataSetChanged();
        return staffRole;
    }
}
