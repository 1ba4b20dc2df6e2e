/*
 * Shows store version options in a grid, one of which clickItem marks as chosen. initData keeps
 * the caller's list, and getView inflates a fresh cell per position and styles it from the
 * version's isSelect flag. clickItem rewrites those flags and triggers a redraw so the styling
 * follows.
 */
package com.jallevel.huihuibusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.StoreVersion;

import java.util.ArrayList;
import java.util.List;

public class StoreVersionGridAdapter extends BaseAdapter {

    List<StoreVersion> storeVersionList = new ArrayList<>();
    public void initData(List<StoreVersion> storeVersionList){
        this.storeVersionList = storeVersionList;
    }

    @Override
    public int getCount() {
        return storeVersionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_version,null);

        RelativeLayout layoutBg = (RelativeLayout)view.findViewById(R.id.layoutBg);
        TextView tvAuth = (TextView)view.findViewById(R.id.tvAuth);
        ImageView imgAuthSelect = (ImageView)view.findViewById(R.id.imgAuthSelect);

        StoreVersion storeVersion = storeVersionList.get(position);
        tvAuth.setText(storeVersion.getName());
        // Selected cells get the base_edge border, sysColor text and a visible tick; others get
        // the grey border, grey text and a hidden tick. Both branches set every part of the look.
        if(storeVersion.getIsSelect()){
            layoutBg.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.base_edge));
            tvAuth.setTextColor(parent.getContext().getResources().getColor(R.color.sysColor));
            imgAuthSelect.setImageResource(R.mipmap.icon_small_gou);
            imgAuthSelect.setVisibility(View.VISIBLE);
        }else{
            layoutBg.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.base_grey_edge));
            tvAuth.setTextColor(parent.getContext().getResources().getColor(R.color.txtColorGrey));
            imgAuthSelect.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Unsets isSelect on all versions before setting it on the clicked one, keeping a single
     * selection. Choosing index 1 of three leaves only index 1 selected and returns it. The
     * Integer position is unboxed for List.get, so a null argument throws.
     */
    public StoreVersion clickItem(Integer position){
        for (int j = 0; j < storeVersionList.size(); j++){
            storeVersionList.get(j).setIsSelect(false);
        }
        StoreVersion s = storeVersionList.get(position);

        s.setIsSelect(true);
        notifyDataSetChanged();

        return s;
    }
}
