/*
 * Holds shared configuration for the image picker library. Images are loaded with Glide, and the
 * picker has a blue title bar, white text, single selection, camera enabled and cropping turned
 * off.
 */
package com.jallevel.huihuibusiness.helper;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallevel.huihuibusiness.R;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;

/**
 * Desc: 把一些config配置放到这里
 */
public class ConfigHelper {

    /**
     * Picker callback that lets Glide load each path into the picker's ImageView.
     */
    private static ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {//用glide展示
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * A single static builder instance shared by every caller; crop size is set, but
     * needCrop(false) leaves cropping off.
     */
    public static ImgSelConfig.Builder imgSelBuilder = new ImgSelConfig.Builder(loader)
            .multiSelect(false)
            .btnTextColor(Color.WHITE)
            .statusBarColor(Color.parseColor("#158cff"))
            .backResId(R.mipmap.icon_toolbar_back)
            .title("图片")
            .titleColor(Color.WHITE)
            .titleBgColor(Color.parseColor("#158cff"))
            .cropSize(1, 1, 300, 300)
            .needCrop(false)
            .needCamera(true)
            .maxNum(9);
}
