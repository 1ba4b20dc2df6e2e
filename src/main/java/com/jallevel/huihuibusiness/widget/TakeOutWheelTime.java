/*
 * Extends WheelTime so callers work only with its hour and minute wheels, where a wheel position
 * equals the hour or minute it shows.
 */
package com.jallevel.huihuibusiness.widget;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;

/**
 * 外卖接单时间的时、分滚轮(用 HOURS_MINS 类型)。滚轮放进调用方传入的容器里。
 * getHour()/getMinute() 返回两位数字符串，如 "18"、"00"。
 */
public class TakeOutWheelTime extends WheelTime {

    public TakeOutWheelTime(View view, TimePickerView.Type type) {
        super(view, type);
    }

    public void setPicker(int hour, int minute) {
        // Positions are the values, so 18 and 0 select 18:00.
        wvHours.setCurrentItem(hour);
        wvMins.setCurrentItem(minute);
    }

    public String getHour() {
        return twoDigits(wvHours.getCurrentItem());
    }

    public String getMinute() {
        return twoDigits(wvMins.getCurrentItem());
    }
}
