package com.jallevel.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Underline of the selected tab above a ViewPager: a bar one tab wide that follows the pager through
 * scroll(position, offset). The number of tabs is android:weightSum from the layout, or setmChildCount.
 */
public class Indicator extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChildCount;
    private float mOffset;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff158cff);
        mChildCount = (int) getWeightSum();
        setWillNotDraw(false);
    }

    /** Number of tabs the width is divided into. */
    public void setmChildCount(int count) {
        mChildCount = count;
        invalidate();
    }

    /** Moves the bar to the tab at position plus the fraction positionOffset towards the next one. */
    public void scroll(int position, float positionOffset) {
        mOffset = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mChildCount > 0 ? mChildCount : Math.max(1, getChildCount());
        float tabWidth = (float) getWidth() / count;
        float left = mOffset * tabWidth;
        // At most 3dp high, along the bottom edge.
        float barHeight = Math.min(getHeight(), 3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(left, getHeight() - barHeight, left + tabWidth, getHeight(), paint);
    }
}
