/*
 * A fragment that supplies its layout resource to BaseNoPresenterFragment; its constructor and its
 * initialize hook are both empty.
 */
package com.jallevel.huihuibusiness.activity.master;

import com.jallevel.baselib.activity.fragment.BaseNoPresenterFragment;
import com.jallevel.huihuibusiness.R;

public class PassengerSettingFragment extends BaseNoPresenterFragment {


    public PassengerSettingFragment() {
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_passenger_setting;
    }

    @Override
    protected void initialize() {

    }
}
