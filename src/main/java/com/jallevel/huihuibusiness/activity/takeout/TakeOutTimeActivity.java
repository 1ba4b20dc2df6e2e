/*
 * Lets the user pick a start and an end time of day on two wheel pickers and returns them to the
 * caller. initialize builds one TakeOutWheelTime over each picker view in hours-and-minutes mode
 * and sets their starting values. clickConfirm, run from the toolbar's right text, reads both
 * wheels, rejects equal times and puts the results in the result intent.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.TakeOutWheelTime;

import java.util.Calendar;

public class TakeOutTimeActivity extends BaseNoPresenterActivity {

    /**
     * Start-time wheel; read in clickConfirm, so initialize must have created it first.
     */
    TakeOutWheelTime wheelTime;
    TakeOutWheelTime endWheelTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_time;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("接单时间", true);
        mRightTitle.setText("确定");

        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new TakeOutWheelTime(timepickerview, TimePickerView.Type.HOURS_MINS);
        View endTimepickerview = findViewById(R.id.timepickerEnd);
        endWheelTime = new TakeOutWheelTime(endTimepickerview, TimePickerView.Type.HOURS_MINS);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        //默认营业时间 6:00 至 18:00
        wheelTime.setPicker(6, 0);
        endWheelTime.setPicker(18, 0);
    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {

        // Each time is the two wheel values joined by a colon, with no padding added here. Only
        // exact equality is rejected, so an end earlier than the start is accepted.
        String startTime = wheelTime.getHour() + ":" + wheelTime.getMinute();
        String endTime = endWheelTime.getHour() + ":" + endWheelTime.getMinute();
        if (startTime.equals(endTime)) {
            showTips("开始时间不能等于结束时间哦.");
        } else {
            Intent intent = new Intent();
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            // time is the display form: start and end joined by 至.
            intent.putExtra("time", startTime + "至" + endTime);

            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
