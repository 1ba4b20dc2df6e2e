// Stand-in for MPAndroidChart 3.0.x charts.PieChart: draws the slices of its PieData with Canvas (hole,
// transparent circle, centre text, values, entry labels, legend), highlights a tapped slice, turns by drag with
// deceleration, and animates the sweep on animateY. Sizes given in dp are as in the library.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private PieData data;
    /**
     * The description is kept here but never drawn, unlike MPAndroidChart, which draws an enabled
     * description's text in a corner of the chart.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;

    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");
    private float centerX, centerY, radius;

    // touch: rotation by drag, tap to highlight
    private final int touchSlop;
    private float downX, downY, lastTouchAngle;
    private long lastTouchTime;
    private boolean dragging;
    private float angularVelocity;
    private long lastDecelerationTime;
    private final Runnable deceleration = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            angularVelocity *= dragDecelerationFrictionCoef;
            rotationAngle = normalize(rotationAngle + angularVelocity * (now - lastDecelerationTime) / 1000f);
            lastDecelerationTime = now;
            invalidate();
            if (Math.abs(angularVelocity) >= 1f) postOnAnimation(this);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Values are drawn as their share of the total (0-100) instead of as given. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    /** 0..1: how much of the turning speed is kept each frame after a drag is let go (0 stops at once). */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = normalize(angle);
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** dp */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Highlights the slices named (pie: x = slice index); null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only the first Highlight is used, so at most one slice is shifted out, unlike
        // MPAndroidChart, which highlights every entry in the array.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    /** Grows the slices' sweep from 0 to full over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseY = 0f;
        animator.start();
    }

    private static float normalize(float angle) {
        angle %= 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    private float total(PieDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getValue());
        return sum;
    }

    private List<LegendEntry> legendEntries() {
        if (legend.getCustom() != null) return legend.getCustom();
        List<LegendEntry> entries = new ArrayList<>();
        if (data == null) return entries;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && label.length() > 0) entries.add(new LegendEntry(label, set.getColor(i)));
        }
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSet().getEntryCount() == 0) {
            textPaint.setColor(0xFF999999);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();

        // legend size, and the room it takes from the pie when drawn outside
        List<LegendEntry> legendEntries = legendEntries();
        textPaint.setTextSize(dp(11));
        float formSize = dp(8), formGap = dp(5);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float rowHeight = Math.max(fm.descent - fm.ascent, formSize);
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float legendWidth = 0, legendHeight = 0;
        for (int i = 0; i < legendEntries.size(); i++) {
            LegendEntry entry = legendEntries.get(i);
            float w = formSize + formGap + textPaint.measureText(entry.label == null ? "" : entry.label);
            if (vertical) {
                legendWidth = Math.max(legendWidth, w);
                legendHeight += rowHeight + (i > 0 ? dp(legend.getYEntrySpace()) : 0);
            } else {
                legendWidth += w + (i > 0 ? dp(legend.getXEntrySpace()) : 0);
                legendHeight = rowHeight;
            }
        }
        float left = dp(extraLeft), top = dp(extraTop);
        float right = getWidth() - dp(extraRight), bottom = getHeight() - dp(extraBottom);
        if (!legendEntries.isEmpty() && !legend.isDrawInsideEnabled()) {
            Legend.LegendHorizontalAlignment h = legend.getHorizontalAlignment();
            if (vertical && h == Legend.LegendHorizontalAlignment.RIGHT) {
                right -= legendWidth + dp(legend.getXEntrySpace()) + dp(5);
            } else if (vertical && h == Legend.LegendHorizontalAlignment.LEFT) {
                left += legendWidth + dp(legend.getXEntrySpace()) + dp(5);
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legendHeight + dp(legend.getYOffset());
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= legendHeight + dp(legend.getYOffset());
            }
        }

        float shift = dp(set.getSelectionShift());
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
        float total = total(set);

        // slices
        float angle = rotationAngle;
        float sliceSpaceAngle = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total > 0 ? Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY : 0f;
            float cx = centerX, cy = centerY;
            if (highlight != null && (int) highlight.getX() == i) {
                double mid = Math.toRadians(angle + sweep / 2f);
                cx += (float) Math.cos(mid) * shift;
                cy += (float) Math.sin(mid) * shift;
            }
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            slicePaint.setColor(set.getColor(i));
            float space = set.getEntryCount() > 1 ? Math.min(sliceSpaceAngle, sweep) : 0f;
            canvas.drawArc(oval, angle + space / 2f, sweep - space, true, slicePaint);
            angle += sweep;
        }

        // hole and the transparent circle around it
        float holeRadius = radius * holeRadiusPercent / 100f;
        if (drawHole) {
            float circleRadius = radius * transparentCircleRadiusPercent / 100f;
            if (circleRadius > holeRadius) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(centerX, centerY, circleRadius, slicePaint);
            }
            slicePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, holeRadius, slicePaint);
        }

        // values and entry labels, half way across each slice's ring
        IValueFormatter formatter = data.getValueFormatter();
        float labelRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = total > 0 ? Math.abs(entry.getValue()) / total * 360f * phaseY : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float x = centerX + (float) Math.cos(mid) * labelRadius;
            float y = centerY + (float) Math.sin(mid) * labelRadius;
            boolean drawLabel = drawEntryLabels && entry.getLabel() != null && entry.getLabel().length() > 0;
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && total > 0 ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value, entry, 0) : defaultFormat.format(value);
                textPaint.setColor(data.getValueTextColor());
                textPaint.setTextSize(dp(data.getValueTextSize()));
                canvas.drawText(text, x, drawLabel ? y : y + textPaint.getTextSize() / 3f, textPaint);
                y += textPaint.getTextSize();
            }
            if (drawLabel) {
                textPaint.setColor(entryLabelColor);
                textPaint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y, textPaint);
            }
        }

        // centre text, one line per '\n'
        if (drawCenterText && centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            String[] lines = centerText.toString().split("\n");
            float lineHeight = textPaint.getTextSize() * 1.2f;
            float y = centerY - lineHeight * (lines.length - 1) / 2f + textPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, centerX, y, textPaint);
                y += lineHeight;
            }
        }

        // legend
        if (!legendEntries.isEmpty()) {
            float x;
            switch (legend.getHorizontalAlignment()) {
                case RIGHT:
                    x = getWidth() - dp(5) - legendWidth;
                    break;
                case CENTER:
                    x = (getWidth() - legendWidth) / 2f;
                    break;
                default:
                    x = dp(5);
            }
            float y;
            switch (legend.getVerticalAlignment()) {
                case TOP:
                    y = dp(legend.getYOffset());
                    break;
                case CENTER:
                    y = (getHeight() - legendHeight) / 2f;
                    break;
                default:
                    y = getHeight() - dp(legend.getYOffset()) - legendHeight;
            }
            textPaint.setTextSize(dp(11));
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.BLACK);
            for (LegendEntry entry : legendEntries) {
                String label = entry.label == null ? "" : entry.label;
                slicePaint.setColor(entry.formColor);
                float formTop = y + (rowHeight - formSize) / 2f;
                canvas.drawRect(x, formTop, x + formSize, formTop + formSize, slicePaint);
                canvas.drawText(label, x + formSize + formGap, y + (rowHeight - fm.ascent - fm.descent) / 2f, textPaint);
                if (vertical) {
                    y += rowHeight + dp(legend.getYEntrySpace());
                } else {
                    x += formSize + formGap + textPaint.measureText(label) + dp(legend.getXEntrySpace());
                }
            }
        }
    }

    private float touchAngle(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(deceleration);
                downX = event.getX();
                downY = event.getY();
                lastTouchAngle = touchAngle(downX, downY);
                lastTouchTime = System.currentTimeMillis();
                angularVelocity = 0f;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = rotationEnabled;
                    if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float a = touchAngle(event.getX(), event.getY());
                    float delta = a - lastTouchAngle;
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    long now = System.currentTimeMillis();
                    if (now > lastTouchTime) angularVelocity = delta * 1000f / (now - lastTouchTime);
                    rotationAngle = normalize(rotationAngle + delta);
                    lastTouchAngle = a;
                    lastTouchTime = now;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragDecelerationFrictionCoef > 0f && Math.abs(angularVelocity) >= 1f) {
                        lastDecelerationTime = System.currentTimeMillis();
                        postOnAnimation(deceleration);
                    }
                } else if (highlightPerTapEnabled) {
                    tap(event.getX(), event.getY());
                }
                return true;
        }
        return true;
    }

    /** A tap on a slice highlights it; a tap on the highlighted slice or off the pie clears the highlight. */
    private void tap(float x, float y) {
        int index = -1;
        PieDataSet set = data.getDataSet();
        float total = total(set);
        if (Math.hypot(x - centerX, y - centerY) <= radius && total > 0) {
            float a = normalize(touchAngle(x, y) - rotationAngle);
            float acc = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                acc += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
                if (a < acc) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0 || (highlight != null && (int) highlight.getX() == index)) {
            highlight = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            PieEntry entry = set.getEntryForIndex(index);
            highlight = new Highlight(index, entry.getValue(), 0);
            if (selectionListener != null) selectionListener.onValueSelected(entry, highlight);
        }
        invalidate();
    }
}
