/*
 * Abstract base activity that takes a presenter type parameter; its initialize override does
 * nothing.
 */
package com.jallevel.huihuibusiness.activity;

import com.jallevel.baselib.activity.BaseActivity;
import com.jallevel.baselib.presenter.BaseActivityPresenter;

public abstract class MyActivity<P extends BaseActivityPresenter> extends BaseActivity {


    @Override
    protected void initialize() {

    }

}
