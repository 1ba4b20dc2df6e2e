/*
 * Shares one Bitmap between classes through a single static field.
 */
package com.jallevel.huihuibusiness.utils;

import android.graphics.Bitmap;

/**
 * 通过静态变量存储Bitmap
 */
public class BitmapTemp {
    public static Bitmap temp;
}
