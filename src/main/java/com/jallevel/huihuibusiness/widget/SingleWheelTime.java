/*
 * Creates one WheelView and adds it at full width to the given view, which must be a ViewGroup or
 * the cast throws. The wheel has no adapter until setPicker or setAdapter is called.
 */
package com.jallevel.huihuibusiness.widget;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * 单个数值滚轮(份数、分钟数等)，放进调用方传入的容器(ViewGroup)里。
 * setPicker 给出单位和 min..max 的数值；setAdapter 换成指定的数值列表；getIndex 返回选中的数值。
 */
public class SingleWheelTime {

    private final WheelView wheel;

    public SingleWheelTime(View view) {
        wheel = new WheelView(view.getContext());
        ((ViewGroup) view).addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPicker(String unit, int min, int max) {
        wheel.setLabel(unit);
        // Replaces any list set earlier by setAdapter; the unit label set here stays on the wheel.
        wheel.setAdapter(new NumericWheelAdapter(min, max));
    }

    public void setAdapter(List<Integer> values) {
        wheel.setAdapter(new ArrayWheelAdapter<>(values));
    }

    /** 0 开始的位置，超出范围时取最近的一项 */
    public void setCurrentIndex(int index) {
        wheel.setCurrentItem(index);
    }

    /** 选中的数值，如 "30" */
    public String getIndex() {
        // Reads the item at the current position from whichever adapter was set last, so setPicker
        // or setAdapter must come before this call.
        return String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem()));
    }
}
