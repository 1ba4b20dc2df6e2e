/*
 * Draws a row of pointNumber equal circles centered in the view, in the selected color at index
 * selectedPoint and in the other color everywhere else. Radius and gap are set once from dp in the
 * constructor. onMeasure and onDraw use the same row-width formula, so the measured size matches
 * what is drawn. setPointNumber requests a new layout because the width depends on the count,
 * while setSelectedPoint only redraws.
 */
package com.jallevel.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots (splash pager); the dot of the current page is highlighted.
 */
public class PointView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int pointNumber;
    private int selectedPoint;

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 4dp radius and 10dp gap; at density 2 that is 8px and 20px.
        radius = 4 * density;
        gap = 10 * density;
    }

    public void setPointNumber(int count) {
        pointNumber = count;
        // The dot count changes the measured width, so a redraw alone would not resize the view.
        requestLayout();
        invalidate();
    }

    /** Highlights the dot of the given page. */
    public void setSelectedPoint(int position) {
        selectedPoint = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot diameters plus the gaps between them: 3 dots at density 2 give 3 × 16 + 2 × 20 =
        // 88px, plus padding. resolveSize then applies the parent's exact or at-most limit.
        int width = (int) Math.ceil(pointNumber * 2 * radius + Math.max(0, pointNumber - 1) * gap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = pointNumber * 2 * radius + Math.max(0, pointNumber - 1) * gap;
        // Starts at the left edge of the centered row and moves one radius in to the first center;
        // with 0 dots the loop draws nothing.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pointNumber; i++) {
            // A selectedPoint outside 0..pointNumber-1 leaves every dot in the other color.
            paint.setColor(i == selectedPoint ? 0xffffffff : 0xff888888);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
