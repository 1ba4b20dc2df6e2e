/*
 * Lets the user pick a weekday and time for the start and for the end of a weekly activity on two
 * WheelWeekTime pickers. clickConfirm returns the result with RESULT_OK, checking nothing about
 * order.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.WheelWeekTime;

import java.util.Calendar;

/**
 *  选择星期时间
 */
public class SelectWeekTimeActivity extends BaseNoPresenterActivity {

    /**
     * Start wheel, built in WEEK_HOURS_MINS mode on timepickerStart; clickConfirm reads its week
     * index, weekday label, hour and minute.
     */
    WheelWeekTime wheelTime;
    WheelWeekTime endWheelTime;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_week_time;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("活动时间", true);
        mRightTitle.setText("确定");

        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new WheelWeekTime(timepickerview, TimePickerView.Type.WEEK_HOURS_MINS);

        View endTimepickerview = findViewById(R.id.timepickerEnd);
        endWheelTime = new WheelWeekTime(endTimepickerview, TimePickerView.Type.WEEK_HOURS_MINS);

        // 获取系统当前时间 年,月,日,时,分,秒
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Both wheels open at week index 1, the current hour and minute 0.
        wheelTime.setPicker(1, hour, 0);
        endWheelTime.setPicker(1, hour,  0);
    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        String weekIndex = "" + wheelTime.getWeekIndex();
        // Display text built from the weekday label and the hour and minute; it is joined into the
        // "time" extra as "start至end".
        String startTime = wheelTime.getWeek()+wheelTime.getHour()+":"+wheelTime.getMinute()+":"+"00";
        String endTime = endWheelTime.getWeek()+endWheelTime.getHour()+":"+endWheelTime.getMinute()+":"+"00";

            Intent intent = new Intent();
            // The week indexes are sent as strings under "startWeek" and "endWeek".
            intent.putExtra("startWeek", wheelTime.getWeekIndex()+"");
            intent.putExtra("endWeek", endWheelTime.getWeekIndex()+"");
            // The time extras carry only the hour and minute under fixed date prefixes, with the
            // end prefix one day after the start.
            intent.putExtra("startTime", "1970-12-12 "+wheelTime.getHour()+":"+wheelTime.getMinute()+":00");
            intent.putExtra("endTime", "1970-12-13 "+endWheelTime.getHour()+":"+endWheelTime.getMinute()+":00");
            intent.putExtra("time", startTime+"至"+endTime);
            setResult(Activity.RESULT_OK, intent);
            finish();

    }
}
