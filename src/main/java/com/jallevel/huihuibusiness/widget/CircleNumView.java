/*
 * Draws a filled circle, red by default, in the middle of the view with a white number string
 * centered on it, over whatever TextView itself draws. setColor and setNum change the circle color
 * and the string and then request a redraw. onDraw reads those fields together with the text size
 * that init converts to pixels when the view is created.
 */
package com.jallevel.huihuibusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.jallevel.baselib.utils.DrawTools;

/**
 * 圆圈控件
 */
public class CircleNumView extends TextView {
    Context context;
    Paint paint;
    DisplayMetrics metrics;
    /**
     * Starts as 11 sp and holds pixels after init; onDraw applies it on every draw, so any later
     * value must already be in pixels.
     */
    public int TXT_SIZE = 11;
    private int color = Color.RED;
    private String num = "1";
    public CircleNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // metrics must be set before the sp conversion below, because getScaleTextSize reads it.
        metrics = getResources().getDisplayMetrics();

        //单位转换
        TXT_SIZE = getScaleTextSize(TXT_SIZE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side and integer division runs first, e.g. a 41 by 30
        // view gives r 15, cx 20 and cy 15.
        float r = (getMeasuredHeight() <= getMeasuredWidth() ? getMeasuredHeight() : getMeasuredWidth()) / 2;
        float cx = getMeasuredWidth() / 2;
        float cy = getMeasuredHeight() / 2;
        paint.setColor(color);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TXT_SIZE);
        int tw = DrawTools.getStringWidth(paint, num);
        int th = DrawTools.getStringHeight(paint, num);
        // The text moves left by half its width and its baseline drops by half its height to
        // center it on the circle; both halves are truncated by int division.
        float tx = cx - (tw / 2);
        float ty = cy + (th / 2);
        canvas.drawText(num, tx, ty, paint);
    }

    /**
     * sp转px
     */
    private int getScaleTextSize(int size){
        // e.g. 11 sp at scaledDensity 3 gives 33 px; any fraction is dropped.
        return (int)(size * metrics.scaledDensity);
    }

    /**
     * 设置背景颜色
     */
    public void setColor(int color){
        this.color = color;
        this.invalidate();
    }

    /**
     * 设置显示数字
     */
    public void setNum(String num){
        // A redraw is requested here so the new number is shown.
        this.num = num;
        this.invalidate();
    }

}
