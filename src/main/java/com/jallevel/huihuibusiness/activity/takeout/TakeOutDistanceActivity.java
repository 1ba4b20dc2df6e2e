/*
 * Edits the delivery range. scopeType 0 (switch on) needs no distance, while scopeType 1 (switch
 * off) requires a typed maxScope. initialize reads both values from the incoming extras,
 * onNotifySwitch keeps scopeType in step with the switch, and clickConfirm returns them with
 * RESULT_OK.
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

public class TakeOutDistanceActivity extends BaseNoPresenterActivity {

    @Bind(R.id.etDistance)
    EditText etDistance;
    @Bind(R.id.notifySwitchButton)
    SwitchButton notifySwitchButton;
    @Bind(R.id.layoutE)
    RelativeLayout layoutE;

    /**
     * This is an Integer, so the == 0 and == 1 checks below unbox it to an int.
     */
    Integer scopeType = 0;
    /**
     * Stays "" when no "maxScope" extra arrives.
     */
    String maxScope = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_take_out_distance;
    }

    @Override
    protected void initialize() {
        this.setToolbarTitle("配送范围设置", true);
        if (getIntent().hasExtra("scopeType")) {
            scopeType = getIntent().getIntExtra("scopeType", 0);
        }
        if (getIntent().hasExtra("maxScope")) {
            maxScope = getIntent().getStringExtra("maxScope");
        }
        // For example, scopeType 1 with maxScope "3" turns the switch off and shows 3 with the
        // cursor after it. A missing scopeType counts as 0 and turns the switch on.
        if (scopeType == 0) {
            notifySwitchButton.setChecked(true);
        } else {
            notifySwitchButton.setChecked(false);
            etDistance.setText(maxScope);
            etDistance.setSelection(maxScope.length());
        }

    }


    @OnCheckedChanged(R.id.notifySwitchButton)
    void onNotifySwitch(CompoundButton buttonView){
        // Checked sets scopeType 0 and clears, disables and hides the entry. Unchecked sets
        // scopeType 1, then focuses the field and raises the keyboard.
        if (buttonView.isChecked()) {
            scopeType = 0;
            etDistance.setText("");
            etDistance.setEnabled(false);
            layoutE.setVisibility(View.GONE);
        } else{
            scopeType = 1;
            etDistance.setEnabled(true);
            layoutE.setVisibility(View.VISIBLE);
            etDistance.requestFocus();
            AppUtil.showSoftInput(this);
        }
    }

    @OnClick(R.id.btnConfirm)
    void clickConfirm() {
        Intent intent = new Intent();

        // For scopeType 0 the result carries only scopeType, with no maxScope extra.
        if (scopeType == 0) intent.putExtra("scopeType", scopeType);
        if (scopeType == 1) {
            String distance = etDistance.getText().toString();
            // An empty distance shows a tip and keeps the screen open. Otherwise both scopeType
            // and the typed distance are returned.
            if (StringUtil.isEmpty(distance)) {
                showTips("请输入配送范围");
                return;
            }
            intent.putExtra("scopeType", scopeType);
            intent.putExtra("maxScope", distance);
        }

        setResult(RESULT_OK, intent);
        finish();
    }
}
