/*
 * Converts dp to pixels using the display density, and measures the width and bounding-box height
 * of text drawn with a Paint.
 */
package com.jallevel.baselib.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 尺寸换算与文字测量
 */
public class DrawTools {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 文字按 paint 绘制时的宽度
     */
    public static int getStringWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * 文字按 paint 绘制时的包围盒高度
     */
    public static int getStringHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
