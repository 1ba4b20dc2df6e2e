/*
 * Lets the user choose how many copies to print on a single wheel holding 1 to 5. The wheel starts
 * at the stored "printer_num" preference, and the choice goes back to the caller as the string
 * extra "num".
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.SPUtils;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.SingleWheelTime;

import java.util.ArrayList;
import java.util.List;

public class TakeOutPrintActivity extends BaseNoPresenterActivity {
    SingleWheelTime wheelTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_print;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("打印份数", true);

        mRightTitle.setText("确定");

        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new SingleWheelTime(timepickerview);
        wheelTime.setPicker("份", 1, 3);

        List<Integer> datas = new ArrayList<>();
        datas.add(1);
        datas.add(2);
        datas.add(3);
        datas.add(4);
        datas.add(5);
        wheelTime.setAdapter(datas);

        // The stored count is one-based and the wheel index is zero-based, so the default 1
        // selects index 0 and a stored 3 selects index 2, which holds 3.
        wheelTime.setCurrentIndex(SPUtils.getPrefInt(mContext, "printer_num", 1) - 1);

    }

    /**
     * 提交
     */
    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        // Whatever string the wheel's getIndex gives is passed back unchanged.
        String num = wheelTime.getIndex();

        Intent intent = new Intent();
        intent.putExtra("num", num);
        setResult(RESULT_OK, intent);
        finish();
    }
}
