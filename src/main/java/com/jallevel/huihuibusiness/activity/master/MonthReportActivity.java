/*
 * Shows the month report layout with its toolbar title set, and loads no data in initialize.
 */
package com.jallevel.huihuibusiness.activity.master;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

/**
 * 月结报表
 */
public class MonthReportActivity extends BaseNoPresenterActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_month_report;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("月结报表", true);

    }
}
