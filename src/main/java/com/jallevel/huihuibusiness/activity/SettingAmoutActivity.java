/*
 * Lets the user type an amount and returns it to the caller. clickConfirm checks the text, and
 * only an amount from 1 to 9999.99 is sent back through setResult with RESULT_OK before the screen
 * closes. The delete button just empties the field.
 */
package com.jallevel.huihuibusiness.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;

public class SettingAmoutActivity extends BaseNoPresenterActivity {
    @Bind(R.id.etAmount)
    EditText etAmount;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_amout;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("设置金额", true);
    }

    @OnClick(R.id.imgDel) void clickDel() {
        etAmount.setText("");
    }

    @OnClick(R.id.btnConfirm) void clickConfirm() {
        String amount = etAmount.getText().toString();
        if (StringUtil.isEmpty(amount)) {
            showTips("请输入金额");
            return;
        }
        float value;
        try {
            // Text that is not a number, such as "abc", throws here and gets the same tip as empty
            // input; "0.5" fails the next check and "10000" the one after.
            value = Float.valueOf(amount);
        } catch (NumberFormatException e) {
            showTips("请输入金额");
            return;
        }
        if (value < 1) {
            showTips("输入的金额不能小于1哦");
            return;
        }
        if (value > 9999.99f) {
            showTips("输入的金额不能大于9999.99哦");
            return;
        }
        Intent retData = new Intent();
        // The extra carries the typed text, not the parsed float, so "12.50" goes back as "12.50"
        // rather than as 12.5.
        retData.putExtra("amount", amount);
        setResult(RESULT_OK, retData);
        finish();
    }
}
