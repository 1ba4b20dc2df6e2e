/*
 * Glide transformation that draws the source bitmap, used as a clamped shader, into a rounded
 * rectangle of the same size. It reuses a bitmap from the pool when one of that size and config is
 * there, and otherwise creates one.
 */
package com.jallevel.baselib.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jallevel.baselib.utils.DrawTools;

/**
 * Glide 圆角变换，圆角半径 5dp
 */
public class CornersTransform extends BitmapTransformation {

    private static final int RADIUS_DP = 5;

    private final float radius;

    public CornersTransform(Context context) {
        super(context);
        radius = DrawTools.dp2px(context, RADIUS_DP);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The bitmap is sized from the source, not from outWidth and outHeight, so the result
        // keeps the source dimensions.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The pixel radius is part of the id, so Glide keeps results made with different radii
        // apart in its cache.
        return getClass().getName() + radius;
    }
}
