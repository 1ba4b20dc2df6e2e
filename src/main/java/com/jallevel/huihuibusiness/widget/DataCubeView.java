/*
 * Draws a seven-point chart that compares a current series with a previous one: a colored band
 * with seven white vertical guides, each series as a smooth curve of cubic segments with ringed
 * dots, and a two-line bubble for a tapped point. setTodayData and setLastDayData fill the value
 * lists and labels and call invalidate. onDraw turns the values into pixel Points and stores them
 * in mPoints and mLastPoints. onTouchEvent matches a tap against those stored positions, then sets
 * clickPoint, model and the bubble text, and drawDialog renders the bubble on the next draw.
 */
package com.jallevel.huihuibusiness.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jallevel.baselib.utils.DrawTools;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.model.DataCubeItem;
import com.jallevel.huihuibusiness.model.Point;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Both series share one vertical scale taken from the minimum and maximum over all their values,
 * so their heights can be compared directly.
 */
public class DataCubeView extends View {
    private Context context;
    Paint paint;
    DisplayMetrics metrics;
    /**
     * HEIGHT and WIDTH are overwritten with the measured size at the start of each onDraw.
     */
    private int HEIGHT = 300;
    private int WIDTH;
    /**
     * The sizes from MARGIN to LINE_SIZE are given in dp or sp and turned into pixels once in the
     * constructor; MARGIN sets the first point's x and the vertical padding of the curves, while
     * MARGIN_LEFT and MARGIN_RIGHT bound the guides.
     */
    private int MARGIN = 20;
    private int MARGIN_LEFT = 20;
    private int MARGIN_RIGHT = 20;
    private float VERTICAL_LINE_SIZE = 0.5f;
    private int TEXT_SIZE = 14;
    private int BigCicleSize = 6;
    private int SmallCicleSize = 3;
    private int LINE_SIZE = 2;
    /**
     * The value lists are either empty or hold exactly seven entries, because the setters accept
     * only seven-item lists; index i of a list belongs to guide i.
     */
    List<Float> yTodayList = new ArrayList<>();
    List<Float> yLastdayList = new ArrayList<>();
    List<String> xLabelList = new ArrayList<>();
    List<String> xLastLabelList = new ArrayList<>();
    /**
     * Refers to a Point object made by a draw, so the bubble stays at the coordinates from the
     * time of the tap even after later draws put new objects in the arrays; null hides the bubble.
     */
    Point clickPoint = null;
    int TEXT_SIZE_DIALOG = 10;
    /**
     * The two bubble lines; a tap on a point replaces them with formatted values.
     */
    String today = "今天";
    String lastday = "昨天";
    int model = 1;//1,中间，2，右侧，0，左侧
    private int valueType = 1;//1：金额，2：收入指数，3：变现指数,4:总收入
    private int dataType = 1;//1:日，2:周，3：月
    /**
     * Two decimals are always shown, e.g. 5 becomes 5.00 and 1234.5 becomes 1234.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * The density conversions run only here, so from then on each size field holds pixels; the
     * point arrays start out empty and the data setters resize them.
     */
    public DataCubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bundlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        metrics = getResources().getDisplayMetrics();
        //格式转化
        MARGIN = (int) (MARGIN * metrics.density);
        MARGIN_LEFT = (int) (MARGIN_LEFT * metrics.density);
        MARGIN_RIGHT = (int) (MARGIN_RIGHT * metrics.density);
        // The cast to int turns the half-dp stroke into a whole pixel count, e.g. 0.5 at density 3
        // gives 1 and at density 1.5 gives 0.
        VERTICAL_LINE_SIZE = (int) (VERTICAL_LINE_SIZE * metrics.density);
        TEXT_SIZE = (int) (TEXT_SIZE * metrics.scaledDensity);
        TEXT_SIZE_DIALOG = (int) (TEXT_SIZE_DIALOG * metrics.scaledDensity);
        BigCicleSize = (int) (BigCicleSize * metrics.density);
        SmallCicleSize = (int) (SmallCicleSize * metrics.density);
        LINE_SIZE = (int) (LINE_SIZE * metrics.density);
        //初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //初始化节点
        mPoints = new Point[yTodayList.size()];
        // Both lists are still empty here, so both arrays have length zero until data arrives.
        mLastPoints = new Point[yLastdayList.size()];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout is worked out from the measured size on every draw, so it follows any change
        // of size.
        HEIGHT = this.getMeasuredHeight();
        WIDTH = this.getMeasuredWidth();
        canvas.drawColor(getResources().getColor(R.color.bg));//背景色
        //画内层矩形
        paint.setColor(getResources().getColor(R.color.lightBlue));
        // The band stops DrawTools.dp2px(context, 20) above the bottom, and the x labels are drawn
        // in the strip below it.
        canvas.drawRect(0, 0, this.getMeasuredWidth(), HEIGHT - DrawTools.dp2px(context, 20), paint);
        //画出七条竖线，（用来做标记）;七条线距离
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(VERTICAL_LINE_SIZE);
        // Seven guides leave six gaps. The int difference is divided as an int before widening,
        // e.g. width 1080 at density 3 gives (1080 - 60 - 60) / 6 = 160, which puts the guides at
        // x 60, 220 and so on up to 1020.
        float itemWidth = (WIDTH - MARGIN_LEFT - MARGIN_RIGHT) / 6;
        int startX = MARGIN_LEFT;
        int startY = 0;
        // All seven guides are drawn whatever the data size, and startX is truncated to int after
        // each step.
        for (int i = 0; i < 7; i++) {
            canvas.drawLine(startX, startY, startX, HEIGHT + startY - DrawTools.dp2px(context, 20), paint);
            startX = (int) (startX + itemWidth);
        }
        //画横轴文字
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(getResources().getColor(R.color.lightBlue));
        startX = MARGIN_LEFT;
        // Only labels 0, 3 and 6 are drawn: the first left-aligned on the first guide, the middle
        // one centered on the fourth guide and the last right-aligned to the right margin.
        for (int i = 0; i < xLabelList.size(); i++) {
            String text = xLabelList.get(i);
            if (i == 0) {
                startX = MARGIN_LEFT;
                canvas.drawText(text, startX, HEIGHT - DrawTools.dp2px(context, 2), paint);
            } else if (i == 3) {
                // startX still holds MARGIN_LEFT here, since indexes 1 and 2 leave it unchanged,
                // so the label centers on MARGIN_LEFT + 3 * itemWidth.
                startX = (int) (startX + itemWidth * 3 - DrawTools.getStringWidth(paint, text)/2);
                canvas.drawText(text, startX, HEIGHT - DrawTools.dp2px(context, 2), paint);
            } else if (i == 6) {
                startX = WIDTH - MARGIN_RIGHT - DrawTools.getStringWidth(paint, text);
                canvas.drawText(text, startX, HEIGHT - DrawTools.dp2px(context, 2), paint);
            }
        }
        //节点
        //计算经过的每个点的坐标，（根据上下边界去做，留出上下空隙）
        int yup = MARGIN;
        //画曲线
        paint.setColor(Color.BLACK);
        // Both curves use the shared range from getMin and getMax; these helpers rebuild and scan
        // the combined list on every call, including the calls inside the loops.
        float lenFf = getMax() - getMin();
        // The usable height is the view height minus five margins. With y = height - span *
        // percent - 2 * MARGIN, percent 0 lands at height - 2 * MARGIN and percent 1 at 3 *
        // MARGIN, e.g. height 900 with MARGIN 60 gives a span of 600 and y from 780 up to 180.
        int lenn = getMeasuredHeight() - MARGIN * 5;
        // The previous series is placed and drawn before the current one, so the current curve and
        // its dots paint over it where they overlap.
        for (int i = 0; i < yLastdayList.size(); i++) {
            float value = yLastdayList.get(i);//根据数据动态拿数据最大最小值
            float precent;
            // A zero range, from equal values or no data at all, puts every point on the lowest
            // line instead of dividing by zero.
            if (lenFf == 0) {
                precent = 0;
            } else {
                precent = (value - getMin()) / lenFf;
            }
            //如果是最小值，设置一个高度，为Xd,这样就从X开始
            if (precent > 0 && precent < 0.03f) {
                precent = 0.03f;
            }
            // MARGIN and MARGIN_LEFT are both 20 dp converted the same way, so point i sits on
            // guide i.
            startX = (int) (MARGIN + i * itemWidth);
            int yy = (int) (getMeasuredHeight() - lenn * precent) - yup - MARGIN;
            //每个点都包含（x,y）坐标点
            Point point = new Point();
            point.set(startX, yy);
            // mLastPoints needs a slot for each value; setLastDayData grows it to seven when it
            // accepts data.
            mLastPoints[i] = point;
        }
        //画线
        drawScrollLine(canvas, linePaint, mLastPoints);
        //圆形
        for (int i = 0; i < mLastPoints.length; i++) {
            Point point = mLastPoints[i];
            paint.setColor(Color.WHITE);
            // Each dot is a large white disc with a smaller disc in txtColorOrange on top, which
            // gives a ringed marker for the previous series.
            canvas.drawCircle(point.x, point.y, BigCicleSize, paint);
            paint.setColor(getResources().getColor(R.color.txtColorOrange));
            canvas.drawCircle(point.x, point.y, SmallCicleSize, paint);
        }
        //计算经过的每个点的坐标，（根据上下边界去做，留出上下空隙）
        int yBottom = MARGIN;
        //画曲线
        paint.setColor(Color.BLACK);
        // The current series uses the same range and mapping, so both curves share one scale.
        float lenF = getMax() - getMin();
        LogUtil.e("lenF:"+lenF);
        int len = getMeasuredHeight() - MARGIN * 5;
        LogUtil.e("len:"+len);
        for (int i = 0; i < yTodayList.size(); i++) {
            float value = yTodayList.get(i);//根据数据动态拿数据最大最小值
            float percent;
            if (lenF == 0) {
                percent = 0;
            } else {
                percent = (value - getMin()) / lenF;
            }
            //如果是最小值，设置一个高度，为Xd,这样就从X开始
            if (percent > 0 && percent < 0.03f) {
                percent = 0.03f;
            }
            LogUtil.e("present:"+percent);
            startX = (int) (MARGIN + i * itemWidth);
            LogUtil.e("x:"+startX);
            int y = (int) (getMeasuredHeight() - len * percent) - yBottom - MARGIN;
            LogUtil.e("y:"+y);
            //每个点都包含（x,y）坐标点
            Point point = new Point();
            point.set(startX, y);
            mPoints[i] = point;
        }
        drawScrollLine(canvas, linePaint, mPoints);
        //圆形
        for (int i = 0; i < mPoints.length; i++) {
            Point point = mPoints[i];
            paint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, BigCicleSize, paint);
            // The current series' dots use sysColor for the inner disc.
            paint.setColor(getResources().getColor(R.color.sysColor));
            canvas.drawCircle(point.x, point.y, SmallCicleSize, paint);
        }
        //绘制Dialog
        drawDialog(canvas);
    }

    /**
     * Pixel positions from the last onDraw, in the same order as the value lists; onTouchEvent
     * tests taps against them.
     */
    private Point[] mPoints;
    private Point[] mLastPoints;
    /**
     * linePaint strokes the curves and bundlePaint fills the bubble; drawScrollLine and drawDialog
     * set their color and style again on every call.
     */
    Paint linePaint;
    Paint bundlePaint;

    /**
     * 画线
     *
     * @param canvas
     * @param linePaint
     * @param mPoints
     */
    private void drawScrollLine(Canvas canvas, Paint linePaint, Point[] mPoints) {
        // The style is set on every call because both series share linePaint.
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(LINE_SIZE);
        Point startp = new Point();
        Point endp = new Point();
        // There is one segment for each pair of neighboring points, so seven points give six
        // segments and fewer than two give none.
        for (int i = 0; i < mPoints.length - 1; i++) {
            startp = mPoints[i];
            // Both control points sit at the horizontal midpoint, one level with the start and one
            // level with the end, so each segment leaves and enters its points flat and the joined
            // curve has no corners, e.g. from (60, 780) to (220, 180) the controls are (140, 780)
            // and (140, 180).
            endp = mPoints[i + 1];
            //x轴等分
            float wt = (startp.x + endp.x) / 2;
            //画控制点
            Point p3 = new Point();
            Point p4 = new Point();
            //x方向的控制点的坐标一致
            p3.y = startp.y;
            p3.x = wt;
            p4.y = endp.y;
            p4.x = wt;
            // Each segment gets a new Path and is drawn on its own.
            Path path = new Path();
            path.moveTo(startp.x, startp.y);
            //画三级贝塞尔曲线
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y);
            canvas.drawPath(path, linePaint);
        }
    }

    /**
     * 获取最小值
     */
    private float getMin() {
        // The minimum is taken over both series together so they share one scale; with no data it
        // is 0.
        List<Float> floatList = new ArrayList<>();
        floatList.addAll(yTodayList);
        floatList.addAll(yLastdayList);
        float min = 0;
        if (floatList.size() > 0) {
            min = floatList.get(0);
            for (int i = 0; i < floatList.size(); i++) {
                if (floatList.get(i) < min) {
                    min = floatList.get(i);
                }
            }
        }
        return min;
    }

    /**
     * 获取最大值
     */
    private float getMax() {
        List<Float> floatList = new ArrayList<>();
        floatList.addAll(yTodayList);
        floatList.addAll(yLastdayList);
        // With both lists empty, getMin and getMax both return 0, so the range is zero and every
        // point maps to the lowest line.
        float max = 0;
        if (floatList.size() > 0) {
            max = floatList.get(0);
            for (int i = 0; i < floatList.size(); i++) {
                if (floatList.get(i) > max) {
                    max = floatList.get(i);
                }
            }
        }
        return max;
    }

    /**
     * 设置数据
     *
     * @param dataCubeItemList
     */
    public void setTodayData(List<DataCubeItem> dataCubeItemList) {
        // Every call hides the bubble, even when the list is rejected.
        clickPoint = null;
        // Only lists of exactly seven items are accepted; null or any other size keeps the
        // previous values and labels but still triggers a redraw.
        if (dataCubeItemList != null && dataCubeItemList.size() == 7) {
            yTodayList.clear();
            xLabelList.clear();
            for (int i = 0; i < dataCubeItemList.size(); i++) {
                DataCubeItem dataCubeItem = dataCubeItemList.get(i);
                yTodayList.add(Float.valueOf(dataCubeItem.getValue()));
                xLabelList.add(dataCubeItem.getDate());
            }
            // The array is reallocated only while it is shorter than seven, so the first accepted
            // list replaces the empty array from the constructor; its slots stay null until the
            // next onDraw fills them.
            if (mPoints.length < 7) {
                mPoints = new Point[yTodayList.size()];
            }
        }
        invalidate();
    }

    /**
     * 设置数据
     *
     * @param dataCubeItemList
     */
    public void setLastDayData(List<DataCubeItem> dataCubeItemList) {
        // Works like setTodayData for the previous series, filling yLastdayList, xLastLabelList
        // and mLastPoints.
        clickPoint = null;
        if (dataCubeItemList != null && dataCubeItemList.size() == 7) {
            yLastdayList.clear();
            xLastLabelList.clear();
            for (int i = 0; i < dataCubeItemList.size(); i++) {
                DataCubeItem dataCubeItem = dataCubeItemList.get(i);
                yLastdayList.add(Float.valueOf(dataCubeItem.getValue()));
                xLastLabelList.add(dataCubeItem.getDate());
            }
            if (mLastPoints.length < 7) {
                mLastPoints = new Point[yLastdayList.size()];
            }
        }
        invalidate();
    }

    /**
     * 绘制Dialog
     *
     * @param canvas
     */
    private void drawDialog(Canvas canvas) {
        // Nothing is drawn unless a tap has selected a point.
        if (clickPoint != null) {
            float x = clickPoint.x;
            // The pointer tip sits 8 dp above the dot; the triangle is rH high and 2 * rH wide,
            // and the box rests on its top edge.
            float y = clickPoint.y - dp2px(8);
            //颜色
            bundlePaint.setColor(getResources().getColor(R.color.bundle_bg));
            bundlePaint.setTextSize(TEXT_SIZE_DIALOG);
            bundlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            //三角
            Path path = new Path();
            path.moveTo(x, y);
            int rH = (int) dp2px(5);
            path.lineTo(x-rH,y-rH);
            path.lineTo(rH+x,y-rH);
            path.lineTo(x,y);
            canvas.drawPath(path, bundlePaint);
            //获取文字大小
            int w1 = DrawTools.getStringWidth(bundlePaint, today);
            int w2 = DrawTools.getStringWidth(bundlePaint, lastday);
            int h1 = DrawTools.getStringHeight(bundlePaint, today);
            int h2 = DrawTools.getStringHeight(bundlePaint, lastday);
            int padding = (int) dp2px(5);
            int space = (int) dp2px(3);
            int maxW = w1 > w2 ? w1 : w2;
            int maxH = h1 + h2 + space;
            int bW = maxW + padding * 2;
            int bH = maxH + padding * 2;
            // model chooses where the box hangs: centered on the point, or for the first and last
            // points shifted so that most of it lies toward the inside of the chart.
            if (model == 1) {
                canvas.drawRect(x - bW / 2, y - rH - bH, x + bW / 2, y - rH, bundlePaint);
                bundlePaint.setColor(Color.WHITE);
                // Each line is placed by its baseline: the first sits padding plus its own height
                // below the box top, and the second sits a further space plus its height lower.
                canvas.drawText(today, x - bW / 2 + padding, y - rH - bH + padding + h1, bundlePaint);
                canvas.drawText(lastday, x - bW / 2 + padding, y - rH - bH + padding + h1 + space + h2, bundlePaint);

            } else if (model == 0){
                // Integer division applies here: with bW 110, bW / 5 is 22, so the box spans from
                // x - 22 to x + 88.
                int rate = 5;
                canvas.drawRect(x - bW / (rate), y - rH - bH, x + bW / (rate) * 4, y - rH, bundlePaint);
                bundlePaint.setColor(Color.WHITE);
                canvas.drawText(today, x - bW / (rate) + padding, y - rH - bH + padding + h1, bundlePaint);
                canvas.drawText(lastday, x - bW / (rate) + padding, y - rH - bH + padding + h1 + space + h2, bundlePaint);
            }else {
                int rate = 5;
                // The mirror of the left case: for bW 110 the box spans from x - 88 to x + 22.
                canvas.drawRect(x - bW / (rate )*4, y - rH - bH, x + bW / rate, y - rH, bundlePaint);
                bundlePaint.setColor(Color.WHITE);
                canvas.drawText(today, x - bW / (rate)*4 + padding, y - rH - bH + padding + h1, bundlePaint);
                canvas.drawText(lastday, x - bW / (rate)*4+ padding, y - rH - bH + padding + h1 + space + h2, bundlePaint);
            }

        }
    }

    /**
     * Fills today and lastday from the tapped index and redraws; a tap that misses every point
     * clears the bubble.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled. Each point has a 40 dp square hit box. mLastPoints is
        // indexed like mPoints, so only the indexes that both arrays hold are scanned.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            for (int i = 0; i < mPoints.length && i < mLastPoints.length; i++) {
                Point point = mPoints[i];
                Point point1 = mLastPoints[i];
                // The outer test passes if the dot of either series is hit; the two inner tests
                // then pick the dot, and when both are hit the previous series wins because it is
                // assigned last.
                if ((x > point.x - dp2px(20) && x < point.x + dp2px(20) && y > point.y - dp2px(20) && y < point.y + dp2px(20)) || (x > point1.x - dp2px(20) && x < point1.x + dp2px(20) && y > point1.y - dp2px(20) && y < point1.y + dp2px(20))) {
                    if ((x > point.x - dp2px(20) && x < point.x + dp2px(20) && y > point.y - dp2px(20) && y < point.y + dp2px(20))) {
                        clickPoint = point;
                    }
                    if ((x > point1.x - dp2px(20) && x < point1.x + dp2px(20) && y > point1.y - dp2px(20) && y < point1.y + dp2px(20))) {
                        clickPoint = point1;
                    }
                    // Indexes 0 and 6, the first and last of the seven points, get the shifted box
                    // in drawDialog.
                    if (i == 0) {
                        model = 0;
                    } else if (i == 6) {
                        model = 2;
                    } else {
                        model = 1;
                    }
                    // Types 1 and 4 show an amount with two decimals; types 2 and 3 show a
                    // truncated integer with a count suffix, e.g. 12.9 is shown as 12. The prefix
                    // pairs the current day, week or month with the one before it, and type values
                    // outside these cases keep the previous text.
                    if (valueType == 1||valueType==4) {
                        if (dataType == 1) {
                            today = "今天￥" + decimalFormat.format(yTodayList.get(i));
                            lastday = "昨天￥" + decimalFormat.format(yLastdayList.get(i));
                        } else if(dataType == 2){
                            today = "本周￥" + decimalFormat.format(yTodayList.get(i));
                            lastday = "上周￥" + decimalFormat.format(yLastdayList.get(i));
                        }else if (dataType == 3) {
                            today = "本月￥" + decimalFormat.format(yTodayList.get(i));
                            lastday = "上月￥" + decimalFormat.format(yLastdayList.get(i));
                        }
                    }else if(valueType == 2){
                        if (dataType == 1) {
                            today = "今天" + yTodayList.get(i).intValue() + "笔";
                            lastday = "昨天" + yLastdayList.get(i).intValue() + "笔";
                        }else if(dataType == 2){
                            today = "本周" + yTodayList.get(i).intValue() + "笔";
                            lastday = "上周" + yLastdayList.get(i).intValue() + "笔";
                        }  else if (dataType == 3) {
                            today = "本月" + yTodayList.get(i).intValue() + "笔";
                            lastday = "上月" + yLastdayList.get(i).intValue() + "笔";
                        }
                    }else if(valueType==3){
                        if (dataType == 1) {
                            today = "今天" + yTodayList.get(i).intValue() + "个";
                            lastday = "昨天" + yLastdayList.get(i).intValue() + "个";
                        }else if(dataType == 2){
                            today = "本周" + yTodayList.get(i).intValue() + "个";
                            lastday = "上周" + yLastdayList.get(i).intValue() + "个";
                        }  else if (dataType == 3) {
                            today = "本月" + yTodayList.get(i).intValue() + "个";
                            lastday = "上月" + yLastdayList.get(i).intValue() + "个";
                        }
                    }
                    invalidate();
                    break;
                } else {
                    clickPoint = null;
                    invalidate();
                }

            }

        }
        // The event is still passed on to View's own handling.
        return super.onTouchEvent(event);
    }

    /**
     * e.g. 20 dp at density 3 gives 60 px, which is half the width of the hit box.
     */
    private float dp2px(int dp) {
        return metrics.density * dp;
    }

    /**
     * Neither type setter redraws; a new type only changes the text built on the next tap.
     */
    public void setValueType(int type) {
        //1:金额，2：收入指数，3：变现指数
        valueType = type;
    }
    public void setDataType(int type){
        //1:日，2:周，3：月
        this.dataType=type;
    }
}
