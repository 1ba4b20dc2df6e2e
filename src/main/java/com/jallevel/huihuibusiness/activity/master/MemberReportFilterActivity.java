/*
 * Collects card, name and mobile filter text and hands it back to the calling list screen as the
 * activity result.
 */
package com.jallevel.huihuibusiness.activity.master;

import android.content.Intent;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

public class MemberReportFilterActivity extends BaseNoPresenterActivity {
    @Bind(R.id.etCard)
    EditText etCard;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etMobile)
    EditText etMobile;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_report_filter;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("筛选条件", true);
    }

    @OnClick(R.id.tvConfirm)
    void clickConfirm() {
        String card=etCard.getText().toString();
        String name=etName.getText().toString();
        String mobile=etMobile.getText().toString();

        Intent intent=new Intent();
        intent.putExtra("card",card);
        intent.putExtra("name",name);
        intent.putExtra("mobile",mobile);
        setResult(RESULT_OK,intent);
        finish();
    }

}
