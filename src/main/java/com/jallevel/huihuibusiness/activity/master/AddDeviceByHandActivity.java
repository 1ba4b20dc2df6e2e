/*
 * Screen where a device code is typed by hand: its layout supplies the bound input field and two
 * buttons, and each button click only passes a fixed text to showTips.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

/**
 * 手动输入
 */
public class AddDeviceByHandActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etInput)
    EditText etInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_device_by_hand;
    }

    @Override
    protected void initialize() {

    }

    @OnClick(R.id.btnSwitchScan)
    void clickSwitchScan() {
        showTips("切换扫码");
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        showTips("确定");
    }
}
