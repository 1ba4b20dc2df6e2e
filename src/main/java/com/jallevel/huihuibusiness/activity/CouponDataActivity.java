/*
 * Shows the activity_coupon_data layout under a toolbar with a fixed, Unicode-escaped title and
 * back navigation enabled; it has no other logic.
 */
package com.jallevel.huihuibusiness.activity;

import com.jallevel.baselib.activity.BaseNoPresenterActivity;
import com.jallevel.huihuibusiness.R;

public class CouponDataActivity extends BaseNoPresenterActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_data;
    }

    @Override
    protected void initialize() {
        setToolbarTitle("\u4ee3\u91d1\u52b5",true);
    }
}
