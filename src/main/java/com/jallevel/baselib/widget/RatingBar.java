/*
 * Draws five stars in a row and fills them from left to right by a score. onMeasure asks for five
 * stars at a density-based default size, plus gaps and padding. onDraw fits the stars into
 * whatever size the view gets and rebuilds one shared path for each square. It paints each star
 * whole in one color, then paints it again in a second color, clipped to the filled fraction.
 * setStar only stores the score and invalidates, so the score shows on the next draw.
 */
package com.jallevel.baselib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars showing a score from 0 to 5 (fractions fill part of a star).
 */
public class RatingBar extends View {

    /**
     * The layout math in onMeasure and onDraw, and the draw loop, all depend on this count.
     */
    private static final int STAR_COUNT = 5;

    /**
     * One paint and one path are reused for every star, so buildStar must run before each
     * drawPath.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float defaultStarSize;
    private final float gap;
    /**
     * Score as set by setStar, not clamped: onDraw fills no star for values at or below 0 and
     * fills all five for values at or above 5.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives a 32 px star and an 8 px gap.
        defaultStarSize = 16 * density;
        gap = 4 * density;
    }

    public void setStar(float star) {
        this.star = star;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: ceil(5 * 32 + 4 * 8) = 192 px wide and 32 px tall, plus padding,
        // and resolveSize then lets the parent's spec limit or override it.
        int width = (int) Math.ceil(STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(defaultStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star side is limited by both the height and the width left per star after the four
        // gaps. For example, a 200 x 40 content area with 8 px gaps gives min(40, (200 - 32) / 5)
        // = 33.6.
        float size = Math.min(availHeight, (availWidth - (STAR_COUNT - 1) * gap) / STAR_COUNT);
        // A content area too small for any star draws nothing.
        if (size <= 0) return;
        // Centers the row of stars vertically when the height is larger than the star size.
        float top = getPaddingTop() + (availHeight - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            paint.setColor(0xffdddddd);
            canvas.drawPath(starPath, paint);
            // Fraction of star i to fill. A score of 3.5 gives 1 for i = 0 to 2, 0.5 for i = 3,
            // and 0 for i = 4 because max(0, -0.5) = 0.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // save and restore keep the partial clip from affecting the next star's
                // background.
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(0xffff9903);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /** Five-pointed star inside the square (left, top, size). */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        // Moving the center down by 5% of the size centers the star in its square. The top tip
        // lands at top + 0.05 size and the lower tips at about top + 0.95 size, instead of 0 and
        // 0.90.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten vertices 36 degrees apart, starting at the top tip and alternating outer tips with
        // inner corners at 40% of the radius. y is subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) starPath.moveTo(x, y);
            else starPath.lineTo(x, y);
        }
        starPath.close();
    }
}
