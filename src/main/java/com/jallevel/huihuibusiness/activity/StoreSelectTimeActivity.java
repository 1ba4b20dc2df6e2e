/*
 * Lets the user pick a store's opening and closing time on two hour-minute wheels and saves them
 * as one range string. initialize builds both wheels over the layout's start and end picker views
 * and presets them with setPicker(6, 0) and setPicker(18, 0). clickConfirm joins the two values as
 * start-end, and updateStore posts the range with the stoId extra. A successful save returns
 * RESULT_OK and finishes the screen.
 */
package com.jallevel.huihuibusiness.activity;

import android.view.View;

import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.model.Result;
import com.jallevel.baselib.net.OnResultListener;
import com.jallevel.baselib.utils.HttpUtil;
import com.jallevel.huihuibusiness.ApiUrl;
import com.jallevel.huihuibusiness.R;
import com.jallevel.huihuibusiness.widget.StoreOpenWheelTime;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;

public class StoreSelectTimeActivity extends BaseNoPresenterActivity {
    StoreOpenWheelTime wheelTime;
    StoreOpenWheelTime endWheelTime;
    private Call<?> call;
    /**
     * Replaced in initialize by the stoId extra.
     */
    private String stoId="1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_select_time;
    }

    @Override
    protected void initialize() {
        stoId=getIntent().getStringExtra("stoId");

        setToolbarTitle("营业时间", true);
        // mRightTitle is the toolbar text view that the view binder wires to clickConfirm.
        mRightTitle.setText("确定");

        View timepickerview = findViewById(R.id.timepickerStart);
        wheelTime = new StoreOpenWheelTime(timepickerview, TimePickerView.Type.HOURS_MINS);
        View endTimepickerview = findViewById(R.id.timepickerEnd);
        endWheelTime = new StoreOpenWheelTime(endTimepickerview, TimePickerView.Type.HOURS_MINS);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(6, 0);
        endWheelTime.setPicker(18, 0);
    }

    @OnClick(R.id.tvRightText)
    void clickConfirm() {
        // Each side is getHour() and getMinute() joined by a colon, and the range is start + "-" +
        // end.
        String startTime = wheelTime.getHour() + ":" + wheelTime.getMinute();
        String endTime = endWheelTime.getHour() + ":" + endWheelTime.getMinute();
        String time = startTime + "-" + endTime;
        // Only identical times are rejected; an end earlier than the start, such as an overnight
        // range, is still sent.
        if (startTime.equals(endTime)) {
            showTips("开始时间和结束时间不能相同哦");
        } else {
            updateStore(stoId, time);
        }
    }

    private void updateStore(String stoId, String openTime) {
        HashMap<String, Object> vo = new HashMap<>();
        // Same request shape as the phone screen: the fields are nested under "vo" and sent to
        // updateStore, here with openTime in place of tel.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", stoId);
        param.put("openTime", openTime);
        vo.put("vo", param);
        showProgressDialog();
        call = HttpUtil.executeBody(ApiUrl.updateStore, vo, new OnResultListener<Result>() {
            @Override
            public void onSuccess(Result object) {
                dismissProgressDialog();
                showTips("设置成功!");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                showTips(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
