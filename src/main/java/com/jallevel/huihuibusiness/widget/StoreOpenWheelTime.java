/*
 * Extends the library's WheelTime to set and read only its hour and minute wheels, treating each
 * wheel position as the value itself.
 */
package com.jallevel.huihuibusiness.widget;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;

/**
 * 门店营业时间的时、分滚轮(用 HOURS_MINS 类型)。滚轮放进调用方传入的容器里。
 * getHour()/getMinute() 返回两位数字符串，如 "06"、"00"。
 */
public class StoreOpenWheelTime extends WheelTime {

    public StoreOpenWheelTime(View view, TimePickerView.Type type) {
        super(view, type);
    }

    public void setPicker(int hour, int minute) {
        // Hour 6 and minute 30 select items 6 and 30.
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
