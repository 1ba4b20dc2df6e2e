// Stand-in for Android-PickerView (com.bigkoo.pickerview) 2.x lib.WheelView: a vertical wheel that is dragged,
// flung or tapped to an item and settles on it; the centre row is the current item.
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OUTER = 0xFFAAAAAA;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;
    private String label;

    private int selectedItem;
    /** Scroll position in pixels: item i is in the centre row at offset i * itemHeight. */
    private float offset;
    private final float itemHeight;
    private final float textSize;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size, colours and divider colour are fixed values here, and the AttributeSet only
        // goes to View, while the library's WheelView reads its text size and colours from XML
        // attributes.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        stopSettling();
        this.adapter = adapter;
        selectedItem = clamp(selectedItem);
        offset = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int index) {
        stopSettling();
        selectedItem = clamp(index);
        offset = selectedItem * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Unit text drawn right of the centre item, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) return 0;
        return Math.max(0, Math.min(index, n - 1));
    }

    /** Item shown at wheel position k (k-th row from item 0), or -1 for none. */
    private int itemAt(int k) {
        int n = count();
        if (n == 0) return -1;
        if (cyclic) return ((k % n) + n) % n;
        return k >= 0 && k < n ? k : -1;
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewData) return ((IPickerViewData) item).getPickerViewText();
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        centerPaint.setTextSize(textSize);
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, centerPaint.measureText(textOf(adapter.getItem(i))));
        }
        if (label != null) widest += 2 * centerPaint.measureText(label) + textSize;
        int width = (int) (widest + textSize) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        if (count() == 0) return;

        float labelWidth = 0;
        if (label != null) {
            centerPaint.setTextSize(textSize);
            labelWidth = centerPaint.measureText(label);
        }
        float maxTextWidth = getWidth() - 2 * labelWidth - textSize / 2;
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        for (int k = first; k <= last; k++) {
            int index = itemAt(k);
            if (index < 0) continue;
            float rowCenter = centerY + k * itemHeight - offset;
            float distance = Math.abs(rowCenter - centerY);
            if (distance > centerY + itemHeight) continue;
            boolean center = distance < itemHeight / 2;
            Paint paint = center ? centerPaint : outerPaint;
            paint.setTextSize(center ? textSize : textSize * 0.9f);
            String text = textOf(adapter.getItem(index));
            float textWidth = paint.measureText(text);
            if (textWidth > maxTextWidth && maxTextWidth > 0) {
                paint.setTextSize(paint.getTextSize() * maxTextWidth / textWidth);
            }
            paint.setAlpha(center ? 255 : Math.max(60, (int) (255 * (1 - distance / (centerY + itemHeight)))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
        if (label != null) {
            int index = itemAt(Math.round(offset / itemHeight));
            centerPaint.setTextSize(textSize);
            centerPaint.setAlpha(255);
            float textWidth = index < 0 ? 0 : centerPaint.measureText(textOf(adapter.getItem(index)));
            Paint.FontMetrics fm = centerPaint.getFontMetrics();
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, centerX + Math.min(textWidth, maxTextWidth) / 2 + textSize / 4,
                    centerY - (fm.ascent + fm.descent) / 2, centerPaint);
            centerPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    offset = Math.max(0, Math.min(offset, (count() - 1) * itemHeight));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // a tap: the tapped row comes to the centre
                    target = Math.round(offset / itemHeight)
                            + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = -velocityTracker.getYVelocity() * 0.25f;
                    target = Math.round((offset + fling) / itemHeight);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo((int) target);
                return true;
        }
        return true;
    }

    private void settleTo(int position) {
        if (!cyclic) position = clamp(position);
        final int finalPosition = position;
        float targetOffset = position * itemHeight;
        long duration = (long) Math.min(600, 150 + Math.abs(targetOffset - offset) / itemHeight * 60);
        settleAnimator = ValueAnimator.ofFloat(offset, targetOffset);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) settled(finalPosition);
            }
        });
        settleAnimator.start();
    }

    /** Stops a running settle animation; the wheel still ends on a whole item. */
    private void stopSettling() {
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
            settled(Math.round(offset / itemHeight));
        }
        settleAnimator = null;
    }

    private void settled(int position) {
        int index = itemAt(position);
        if (index < 0) index = clamp(position);
        offset = index * itemHeight;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
        }
    }
}
