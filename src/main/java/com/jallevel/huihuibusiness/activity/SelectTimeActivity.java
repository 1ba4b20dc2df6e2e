/*
 * Lets the user pick a start and an end date-time on two wheel pickers and returns them as
 * strings. initialize fills both wheels either from the "startTime"/"endTime" extras or with today
 * from 00:00 to 23:59. clickConfirm reads both wheels, adds seconds, parses them with DateUtil and
 * returns them only when the start is earlier than the end.
 */
package com.jallevel.huihuibusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.DateUtil;
import com.jallevel.baselib.utils.LogUtil;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;

import java.util.Calendar;
import java.util.Date;

/**
 *  选择时间
 */
public class SelectTimeActivity extends BaseNoPresenterActivity {

    /**
     * Start picker, built on the timepickerStart view in initialize; clickConfirm reads it.
     */
    WheelTime wheelTime;
    WheelTime endWheelTime;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_time;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("选择时间", true);
        mRightTitle.setText("确定");

        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new WheelTime(timepickerview, TimePickerView.Type.ALL);

        View endTimepickerview = findViewById(R.id.timepickerEnd);
        endWheelTime = new WheelTime(endTimepickerview, TimePickerView.Type.ALL);

        // Prefill only applies when both extras are present; if only one is passed, the wheels
        // keep the library's initial values.
        if (getIntent().hasExtra("startTime") && getIntent().hasExtra("endTime")) {
            String startTime = getIntent().getStringExtra("startTime");
            // The end time is read only inside this block, so an empty start leaves both wheels
            // unset even when an end time is given.
            if (!StringUtil.isEmpty(startTime)) {
                // 时间转成 Date
                Date date = DateUtil.StrToDate(startTime);
                // 设置
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int sy = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based and is passed to setPicker as is, the same way as
                // the current-date branch.
                int sm = calendar.get(Calendar.MONTH);
                int sd = calendar.get(Calendar.DATE);
                int sh = calendar.get(Calendar.HOUR_OF_DAY);
                int smt = calendar.get(Calendar.MINUTE);
                int sss = calendar.get(Calendar.SECOND);

                wheelTime.setPicker(sy, sm, sd, sh, smt);
                String endTime = getIntent().getStringExtra("endTime");
                if (!StringUtil.isEmpty(endTime)) {
                    date = DateUtil.StrToDate(endTime);
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    sy = calendar.get(Calendar.YEAR);
                    sm = calendar.get(Calendar.MONTH);
                    sd = calendar.get(Calendar.DATE);
                    sh = calendar.get(Calendar.HOUR_OF_DAY);
                    smt = calendar.get(Calendar.MINUTE);
                    sss = calendar.get(Calendar.SECOND);
                    endWheelTime.setPicker(sy, sm, sd, sh, smt);
                }
            }
        } else {
            // 获取系统当前时间 年,月,日,时,分,秒
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            // Defaults cover the whole current day: the start is at 00:00 and the end at 23:59.
            wheelTime.setPicker(year, month, day, 0, 0);
            endWheelTime.setPicker(year, month, day, 23, 59);
        }


    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        // Seconds are appended to each wheel value, ":00" to the start and ":59" to the end, so
        // the strings can be parsed by DateUtil.StrToDate and passed back in the same form they
        // were read in.
        String startTime = wheelTime.getTime() + ":00";
        String endTime = endWheelTime.getTime() + ":59";
        Date start = DateUtil.StrToDate(startTime);
        Date end = DateUtil.StrToDate(endTime);
        // The comparison is strict: if both wheels show the same minute, the end still sorts after
        // the start because of its ":59" seconds, but an end earlier than the start is rejected
        // with a tip and the screen stays open.
        if (start.compareTo(end) < 0) {
            LogUtil.e(startTime+":"+endTime);
            Intent intent = new Intent();
            // The extras use the same keys initialize reads, so passing them back when reopening
            // this screen restores the selection.
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            showTips("结束时间需要大于开始时间哦");
        }
    }
}
