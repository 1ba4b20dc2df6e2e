/*
 * Shows a single wheel for choosing a delivery duration. When the toolbar's right text is tapped,
 * it returns the chosen entry as the "time" extra with RESULT_OK.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.SingleWheelTime;

import java.util.ArrayList;
import java.util.List;

public class TakeOutDiliverTimeActivity extends BaseNoPresenterActivity {

    SingleWheelTime wheelTime;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_diliver_time;
    }

    @Override
    protected void initialize() {
        this.setToolbarTitle("配送时长", true);
        mRightTitle.setText("确定");
        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new SingleWheelTime(timepickerview);
        // The wheel is first set up with the 分钟 label and a range of 1 to 59.
        wheelTime.setPicker("分钟", 1, 59);
        List<Integer> datas = new ArrayList<>();
        datas.add(15);
        datas.add(30);
        datas.add(45);
        datas.add(60);
        datas.add(75);
        datas.add(90);
        // The list 15, 30, 45, 60, 75, 90 is handed to the wheel, and setCurrentIndex(1) points at
        // its second entry, 30.
        wheelTime.setAdapter(datas);
        wheelTime.setCurrentIndex(1);
    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        // getIndex returns a String, which is put into the result unchanged.
        String min = wheelTime.getIndex();
        Intent intent = new Intent();
        intent.putExtra("time", min);
        setResult(RESULT_OK, intent);
        finish();
    }
}
