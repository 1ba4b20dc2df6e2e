/*
 * Lets the user choose between no minimum order price and a typed one, then returns the choice to
 * the calling screen. initialize reads minPriceType and minPrice from the launching intent and
 * sets the switch and text field to match. onNotifySwitch keeps minPriceType in step with the
 * switch, and clickConfirm checks the input and puts the same extras back as the result.
 * minPriceType 0 means the switch is on and no price is sent; 1 means a price is required.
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
import com.jallevel.baselib.utils.StringUtil;
import com.jallevel.huihuibusiness.R;
import com.kyleduo.switchbutton.SwitchButton;

public class TakeOutStartPriceActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etStartPrice)
    EditText etStartPrice;
    @Bind(R.id.notifySwitchButton)
    SwitchButton notifySwitchButton;
    @Bind(R.id.layoutE)
    RelativeLayout layoutE;

    /**
     * Shared by all three methods: 0 for no price, 1 for a typed price; it stays 0 when the intent
     * has no such extra.
     */
    Integer minPriceType = 0;
    String minPrice = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_start_price;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("起送价设置", true);
        // The hasExtra guards keep the defaults 0 and "" when the caller sends nothing.
        if (getIntent().hasExtra("minPriceType"))
            minPriceType = getIntent().getIntExtra("minPriceType", 0);
        if (getIntent().hasExtra("minPrice"))
            minPrice = getIntent().getStringExtra("minPrice");

        if (minPriceType == 0) {
            notifySwitchButton.setChecked(true);
        } else {
            notifySwitchButton.setChecked(false);
            etStartPrice.setText(minPrice);
            etStartPrice.setSelection(minPrice.length());
        }
    }

    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton switchButton) {
        // Turning the switch on clears and locks the field and hides layoutE, so an old price
        // cannot be confirmed; turning it off unlocks the field, focuses it and opens the
        // keyboard.
        if (switchButton.isChecked()) {
            minPriceType = 0;
            etStartPrice.setText("");
            etStartPrice.setEnabled(false);
            layoutE.setVisibility(View.GONE);
        } else {
            minPriceType = 1;
            etStartPrice.setEnabled(true);
            layoutE.setVisibility(View.VISIBLE);
            etStartPrice.requestFocus();
            AppUtil.showSoftInput(this);
        }
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        Intent intent = new Intent();
        // For type 0 only the type goes back. For type 1, an empty field shows a tip and returns
        // without finishing; otherwise the price goes back as the typed text, not parsed as a
        // number.
        if (minPriceType == 0) {
            intent.putExtra("minPriceType", minPriceType);
        }
        if (minPriceType == 1) {
            String price = etStartPrice.getText().toString();
            if (StringUtil.isEmpty(price)) {
                showTips("请输入起送价");
                return;
            }
            intent.putExtra("minPriceType", minPriceType);
            intent.putExtra("minPrice", price);
        }

        setResult(RESULT_OK, intent);
        finish();
    }
}
