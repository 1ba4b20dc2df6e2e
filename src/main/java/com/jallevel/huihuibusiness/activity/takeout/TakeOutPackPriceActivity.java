/*
 * Edits a takeout packaging fee that the caller passes in and gets back as the string extra
 * "additionalFee". A checked switch means no fee and sends "0", while an unchecked switch shows
 * the fee field and sends what was typed. initialize sets the starting state from the incoming
 * value, onNotifySwitch toggles the field, and clickConfirm builds the result and closes the
 * screen.
 */
package com.jallevel.huihuibusiness.activity.takeout;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.baselib.utils.AppUtil;
import com.jallevel.huihuibusiness.R;
import com.kyleduo.switchbutton.SwitchButton;

public class TakeOutPackPriceActivity extends BaseNoPresenterActivity {
    @Bind(R.id.etPackPrice)
    EditText etPackPrice;
    String additionalFee = "";

    @Bind(R.id.notifySwitchButton)
    SwitchButton notifySwitchButton;

    @Bind(R.id.layoutE)
    RelativeLayout layoutE;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_pack_price;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("打包费设置", true);

        this.additionalFee = getIntent().getStringExtra("additionalFee");
        // A missing extra (null) or non-numeric text makes Float.valueOf throw, and the catch
        // treats that like zero. "0.00" also counts as zero, while "2.5" unchecks the switch,
        // fills the field and puts the cursor after index 3.
        try {
            if (Float.valueOf(this.additionalFee) == 0) {
                this.notifySwitchButton.setChecked(true);
                this.additionalFee = "0";
            } else {
                this.notifySwitchButton.setChecked(false);
                etPackPrice.setText(additionalFee);

                etPackPrice.setSelection(additionalFee.length());
            }
        } catch (Exception e) {
            this.notifySwitchButton.setChecked(true);
            this.additionalFee = "0";
        }
    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton v) {
        // Turning the switch on empties and disables the field so no stale fee remains. Turning it
        // off focuses the field and opens the keyboard.
        if (v.isChecked()) {
            additionalFee = "0";
            etPackPrice.setEnabled(false);
            etPackPrice.setText("");
            layoutE.setVisibility(View.GONE);
        } else {
            etPackPrice.setEnabled(true);
            layoutE.setVisibility(View.VISIBLE);
            etPackPrice.requestFocus();
            AppUtil.showSoftInput(this);
        }
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {

        if (notifySwitchButton.isChecked()) {
            additionalFee = "0";
        } else {
            // Only empty text is rejected, and anything else is sent back as typed, without
            // parsing.
            if (etPackPrice.getText().toString().equals("")) {
                showTips("请输入打包费");
                return;
            } else {
                additionalFee = etPackPrice.getText().toString();
            }
        }

        Intent intent = new Intent();
        intent.putExtra("additionalFee", additionalFee);
        setResult(RESULT_OK, intent);
        finish();
    }
}
