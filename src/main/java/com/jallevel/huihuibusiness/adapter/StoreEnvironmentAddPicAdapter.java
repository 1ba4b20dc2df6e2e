/*
 * Feeds a photo grid of store environment pictures, adding an add tile after the images while
 * fewer than six are held. getCount and getItemViewType share the same six-image rule, so the
 * extra cell is the add tile, and getView picks the layout by that type. Image cells load the
 * picture with Glide and remove an entry from ImageTemp.imageItems when their delete icon is
 * tapped.
 */
package com.jallevel.huihuibusiness.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallevel.baselib.config.CornersTransform;
import com.jallevel.baselib.model.ImageItem;
import com.jallevel.baselib.widget.mutiPicturePicker.ImageTemp;
import com.jallevel.huihuibusiness.R;

import java.util.ArrayList;
import java.util.List;

public class StoreEnvironmentAddPicAdapter extends BaseAdapter {
    List<ImageItem> bitmapList = new ArrayList<>();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    /**
     * A null list is ignored and the previous one is kept; otherwise the given list is kept by
     * reference.
     */
    public void initBitmapList(List<ImageItem> imageItemList){
        if(imageItemList != null){
            bitmapList = imageItemList;
        }
    }

    @Override
    public int getCount() {
        // Below six images, one extra cell is added for the add tile: three images give four
        // cells, while six or more give exactly the image count and no add tile.
        if(bitmapList.size() < 6){
            return bitmapList.size() + 1;
        }
        return bitmapList.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if(bitmapList.size()<6){
            // The add tile sits at index size, the slot just past the last image.
            if(position == bitmapList.size()){
                return TYPE_ADD;
            }else {
                return TYPE_ITEM;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view ;
        int type = getItemViewType(position);
        if(type == TYPE_ITEM){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_photo,null);
            ImageView imageView = (ImageView)view.findViewById(R.id.add_img);
            ImageView deleteView = (ImageView)view.findViewById(R.id.ivDel);
            if(position != bitmapList.size()){
                // Loads the file path with a placeholder and rounded corners via CornersTransform;
                // dontAnimate drops Glide's fade-in.
                Glide.with(parent.getContext())
                        .load(bitmapList.get(position).filePath)
                        .dontAnimate()
                        .placeholder(R.mipmap.kong)
                        .bitmapTransform(new CornersTransform(parent.getContext()))
                        .into(imageView);
            }
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured from this getView call; after the removal,
                    // notifyDataSetChanged rebuilds every cell so each new listener gets the
                    // current indices.
                    ImageTemp.imageItems.remove(position);
                    notifyDataSetChanged();
                }
            });
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_add_icon,null);
        }
        return view;
    }

}
