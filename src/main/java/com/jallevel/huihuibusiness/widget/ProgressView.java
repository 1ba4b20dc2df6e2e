/*
 * Draws a rounded grey track and, over it, an orange part whose width is the stored fraction of
 * the padded width. setPrecentage clamps the fraction and triggers a redraw.
 */
package com.jallevel.huihuibusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向比例条：灰色底条上按比例(0~1)画出橙色部分
 */
public class ProgressView extends View {

    private static final int TRACK_COLOR = 0xffeeeeee;
    private static final int BAR_COLOR = 0xffff9903;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param percentage 0~1，超出范围按边界处理
     */
    public void setPrecentage(float percentage) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0.
        this.percentage = Math.max(0f, Math.min(1f, percentage));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as the corner radius gives fully round ends.
        float radius = (bottom - top) / 2;

        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // At zero only the track is drawn. At 0.25 with a 200px inner width, the bar covers the
        // first 50px.
        if (percentage > 0) {
            paint.setColor(BAR_COLOR);
            rect.set(left, top, left + (right - left) * percentage, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
