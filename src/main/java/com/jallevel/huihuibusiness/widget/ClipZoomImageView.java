/*
 * Lets the user pan and pinch an image under a fixed square crop frame, then cuts out the framed
 * part. All transforms live in one Matrix. resetMatrix scales the image to just cover the frame
 * and centres it. onScale and onTouchEvent post scale and translate steps to the matrix. After
 * each step, keepCoverClip shifts the image back so no edge of the frame shows empty space. onDraw
 * dims everything outside the frame. clip() redraws the drawable through the same matrix into a
 * frame-sized bitmap.
 */
package com.jallevel.huihuibusiness.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪用的图片控件：中间一个正方形裁剪框，图片可双指缩放、单指拖动，
 * 图片始终铺满裁剪框；clip() 取出裁剪框内的图像
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 最大可放大到铺满裁剪框时的倍数
     */
    private static final float MAX_SCALE_TIMES = 4f;
    /**
     * 裁剪框左右留白(dp)
     */
    private static final int HORIZONTAL_PADDING_DP = 20;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private Paint paint;
    private int horizontalPadding;
    private float borderWidth;

    /**
     * 图片刚好铺满裁剪框的缩放比例
     */
    private float minScale;
    /**
     * True until resetMatrix has run for the current drawable. It lets onLayout finish a reset
     * that setImageDrawable could not do before the view had a size.
     */
    private boolean needReset;

    /**
     * The last focal point and finger count seen by onTouchEvent, used to turn each move into a
     * delta.
     */
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                HORIZONTAL_PADDING_DP, getResources().getDisplayMetrics());
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        setScaleType(ScaleType.MATRIX);
        needReset = true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调用，此时 matrix 尚未创建
        needReset = true;
        // The reset happens at once only if the view already has a width; otherwise the next
        // onLayout does it.
        if (matrix != null && getWidth() > 0) {
            resetMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || needReset) {
            resetMatrix();
        }
    }

    /**
     * 按裁剪框铺满并居中显示图片
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        int side = getClipSide();
        // The larger ratio makes both sides at least the frame side. A 1000x500 image with a 300
        // frame gives max(0.3, 0.6) = 0.6, so the image becomes 600x300.
        minScale = Math.max((float) side / dw, (float) side / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Centring in the view also centres the image on the frame, because the frame is centred
        // too.
        matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(matrix);
        needReset = false;
    }

    private int getClipSide() {
        // The frame side is the shorter view side minus 20dp on each side, and never below 1, so
        // createBitmap in clip() always gets a valid size.
        return Math.max(1, Math.min(getWidth(), getHeight()) - 2 * horizontalPadding);
    }

    private int getClipLeft() {
        return (getWidth() - getClipSide()) / 2;
    }

    private int getClipTop() {
        return (getHeight() - getClipSide()) / 2;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales are ever posted, so the X scale entry holds the current zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float target = scale * detector.getScaleFactor();
        // Zoom is clamped between just covering the frame and four times that; at minScale 0.6 the
        // range is 0.6 to 2.4.
        target = Math.max(minScale, Math.min(minScale * MAX_SCALE_TIMES, target));
        float factor = target / scale;
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepCoverClip();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. The panning below still runs during a pinch,
        // moving the image by the shift of the fingers' centre.
        scaleDetector.onTouchEvent(event);

        // 多指时取各指的中心点
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;

        // When a finger is added or lifted the centre jumps, so the reference point is reset to
        // avoid a sudden move.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCoverClip();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the next touch set a fresh reference point.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    /**
     * 移动图片，使其不露出裁剪框
     */
    private void keepCoverClip() {
        Drawable d = getDrawable();
        // Callers check the drawable first. Its bounds are mapped through the matrix into view
        // coordinates so they can be compared with the frame.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float left = getClipLeft();
        float top = getClipTop();
        float right = left + getClipSide();
        float bottom = top + getClipSide();

        float dx = 0;
        float dy = 0;
        // While the scale stays at or above minScale the image is at least as large as the frame,
        // so one shift per axis is enough. For example, an image left edge at 40 with the frame's
        // left edge at 20 moves the image by -20.
        if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getClipLeft();
        int top = getClipTop();
        int side = getClipSide();
        int width = getWidth();
        int height = getHeight();

        // 裁剪框外半透明遮罩
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands around the frame (top, bottom, left, right) dim the rest of the view without
        // covering the frame itself.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);

        // 裁剪框边线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }

    /**
     * 裁剪框内的图像，大小为裁剪框的像素尺寸；没有图片时为白图
     */
    public Bitmap clip() {
        int side = getClipSide();
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Drawable d = getDrawable();
        if (d != null) {
            // Shifting by the frame's offset and then applying the view matrix reproduces exactly
            // what shows inside the frame.
            canvas.translate(-getClipLeft(), -getClipTop());
            canvas.concat(matrix);
            d.draw(canvas);
        }
        return bitmap;
    }
}
