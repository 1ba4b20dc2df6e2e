/*
 * Adapter that shows a list of strings as one-line spinner rows. initData swaps in a new list and
 * notifies the view, and getView reuses or inflates a row and sets its text.
 */
package com.jallevel.huihuibusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道下拉框，每行一个文字；getItem 返回该文字
 */
public class ChannelSpinnerAdapter extends BaseAdapter {

    /**
     * Never null: initData turns null into an empty list, so getCount works before any data
     * arrives.
     */
    private List<String> channelList = new ArrayList<>();

    /**
     * 替换全部数据
     */
    public void initData(List<String> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next notifyDataSetChanged.
        channelList = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public Object getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_spinner_text must be a TextView, since getView casts the row
            // directly.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_text, parent, false);
        }
        ((TextView) convertView).setText(channelList.get(position));
        return convertView;
    }
}
