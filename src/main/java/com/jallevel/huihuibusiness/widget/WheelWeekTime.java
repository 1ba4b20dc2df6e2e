/*
 * Extends WheelTime with week, hour and minute access. Callers use week numbers starting at 1,
 * while the wheel itself counts from 0.
 */
package com.jallevel.huihuibusiness.widget;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;

/**
 * 星期 + 时 + 分 滚轮(用 WEEK_HOURS_MINS 类型)。滚轮放进调用方传入的容器里。
 * 星期序号 1 = 周一 ... 7 = 周日；getHour()/getMinute() 返回两位数字符串。
 */
public class WheelWeekTime extends WheelTime {

    public WheelWeekTime(View view, TimePickerView.Type type) {
        super(view, type);
    }

    public void setPicker(int weekIndex, int hour, int minute) {
        // Day 1 (Monday) selects position 0; getWeekIndex adds the 1 back.
        wvWeek.setCurrentItem(weekIndex - 1);
        wvHours.setCurrentItem(hour);
        wvMins.setCurrentItem(minute);
    }

    /** 星期名称，如 "周一" */
    public String getWeek() {
        return WEEKS.get(wvWeek.getCurrentItem());
    }

    /** 星期序号，"1"(周一) 到 "7"(周日) */
    public String getWeekIndex() {
        return String.valueOf(wvWeek.getCurrentItem() + 1);
    }

    public String getHour() {
        return twoDigits(wvHours.getCurrentItem());
    }

    public String getMinute() {
        return twoDigits(wvMins.getCurrentItem());
    }
}
