package com.jallevel.baselib.activity;

import android.os.Bundle;

import com.jallevel.baselib.presenter.BaseActivityPresenter;

/**
 * MVP variant of BaseNoPresenterActivity: initPresenter() creates mPresenter before the screen is set up.
 */
public abstract class BaseActivity<P extends BaseActivityPresenter> extends BaseNoPresenterActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initialize() runs inside super.onCreate, so the presenter is made first.
        mContext = this;
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract void initPresenter();
}
