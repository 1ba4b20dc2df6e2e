// Stand-in for ImgSel (com.yuyh.library.imgsel) 1.x ImgSelConfig and its Builder: what ImgSelActivity shows and
// allows. build() takes a copy, so a shared Builder can be changed later without touching built configs.
// Cropping is not done by the stand-in: the app always builds with needCrop(false).
package com.yuyh.library.imgsel;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Snapshot of the picker options, copied field by field from a Builder and Serializable, so it can
 * travel in an Intent together with its ImageLoader. The Builder starts from fixed defaults:
 * multi-select of up to 9 images with the camera on, no crop, a 1:1 crop at 400 by 400 and white
 * title text on the same blue as the status bar. The only loader is the one its constructor takes.
 */
public class ImgSelConfig implements Serializable {
    public final boolean multiSelect;
    public final int maxNum;
    public final boolean needCamera;
    public final boolean needCrop;
    public final int aspectX, aspectY, outputX, outputY;
    public final int btnTextColor;
    public final int statusBarColor;
    public final int backResId;
    public final String title;
    public final int titleColor;
    public final int titleBgColor;
    public final ImageLoader loader;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        needCamera = builder.needCamera;
        needCrop = builder.needCrop;
        aspectX = builder.aspectX;
        aspectY = builder.aspectY;
        outputX = builder.outputX;
        outputY = builder.outputY;
        btnTextColor = builder.btnTextColor;
        statusBarColor = builder.statusBarColor;
        backResId = builder.backResId;
        title = builder.title;
        titleColor = builder.titleColor;
        titleBgColor = builder.titleBgColor;
        loader = builder.loader;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;
        private boolean needCamera = true;
        private boolean needCrop = false;
        private int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;
        private int btnTextColor = Color.WHITE;
        private int statusBarColor = 0xFF3F51B5;
        private int backResId = -1;
        private String title = "图片";
        private int titleColor = Color.WHITE;
        private int titleBgColor = 0xFF3F51B5;
        private final ImageLoader loader;

        public Builder(ImageLoader loader) {
            this.loader = loader;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder btnTextColor(int color) {
            this.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            this.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
