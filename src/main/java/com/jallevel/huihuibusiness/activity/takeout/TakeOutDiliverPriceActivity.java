/*
 * Edits a delivery fee and returns it as the "freightFee" extra with RESULT_OK. The switch on
 * means a fee of "0", with the input cleared, disabled and its container hidden. The switch off
 * enables typing. initialize seeds the switch and field from the incoming "freightFee", and
 * clickConfirm takes the final value from the switch or the field.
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

public class TakeOutDiliverPriceActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etDiliverPrice)
    EditText etDiliverPrice;
    @Bind(R.id.notifySwitchButton)
    SwitchButton notifySwitchButton;
    @Bind(R.id.layoutE)
    RelativeLayout layoutE;

    /**
     * The fee that will be returned, kept as text exactly as typed or as "0".
     */
    String freightFee = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_diliver_price;
    }

    @Override
    protected void initialize() {
        this.setToolbarTitle("配送费设置", true);
        freightFee = getIntent().getStringExtra("freightFee");
        // The incoming fee is parsed as a float. "0" or "0.00" turn the switch on. "5" turns it
        // off and prefills 5 with the cursor after it. A null or non-numeric extra throws and is
        // treated as a zero fee.
        try {
            if (Float.valueOf(freightFee) == 0f) {
                notifySwitchButton.setChecked(true);
                freightFee = "0";
            } else {
                notifySwitchButton.setChecked(false);
                etDiliverPrice.setText(freightFee);
                etDiliverPrice.setSelection(freightFee.length());
            }
        } catch (Exception e) {
            notifySwitchButton.setChecked(true);
            freightFee = "0";
        }

    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton buttonView) {
        // Checked means no fee, so the field is emptied and locked. Unchecked reopens it, focuses
        // it and raises the keyboard.
        if (buttonView.isChecked()) {
            freightFee = "0";
            etDiliverPrice.setEnabled(false);
            etDiliverPrice.setText("");
            layoutE.setVisibility(View.GONE);
        } else {
            etDiliverPrice.setEnabled(true);
            layoutE.setVisibility(View.VISIBLE);
            etDiliverPrice.requestFocus();
            AppUtil.showSoftInput(this);
        }
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        // The switch state decides the result, not the field. A checked switch always returns "0".
        if (notifySwitchButton.isChecked()) {
            freightFee = "0";
        } else {
            // An empty field shows a tip and keeps the screen open. Any other text, for example
            // "5.5", is returned as typed.
            if (etDiliverPrice.getText().toString().equals("")) {
                showTips("请输入配送费");
                return;
            }
            freightFee = etDiliverPrice.getText().toString();
        }
        Intent intent = new Intent();
        intent.putExtra("freightFee", freightFee);
        setResult(RESULT_OK, intent);
        finish();
    }
}
