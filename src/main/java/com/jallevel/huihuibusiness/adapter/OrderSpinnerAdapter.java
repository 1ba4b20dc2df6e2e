/*
 * Adapter that shows staff members as one-line spinner rows with their names, while selections
 * return the Staff object. initData swaps in a new list and notifies the view, and getView reuses
 * or inflates a row.
 */
package com.jallevel.huihuibusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.Staff;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银员下拉框，每行显示员工姓名；getItem 返回 Staff
 */
public class OrderSpinnerAdapter extends BaseAdapter {

    /**
     * Never null: initData turns null into an empty list, so getCount works before any data
     * arrives.
     */
    private List<Staff> staffList = new ArrayList<>();

    /**
     * 替换全部数据
     */
    public void initData(List<Staff> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next notifyDataSetChanged.
        staffList = list == null ? new ArrayList<Staff>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return staffList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers cast the selected item to Staff.
        return staffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_spinner_text must be a TextView, since getView casts the row
            // directly.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_text, parent, false);
        }
        ((TextView) convertView).setText(staffList.get(position).getName());
        return convertView;
    }
}
