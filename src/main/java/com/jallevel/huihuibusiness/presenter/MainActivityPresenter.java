/*
 * A presenter with no logic of its own. It only passes the context and view to
 * BaseActivityPresenter.
 */
package com.jallevel.huihuibusiness.presenter;

import android.content.Context;

import com.jallevel.baselib.presenter.BaseActivityPresenter;
import com.jallevel.baselib.view.IBaseView;

/**
 * 首页 presenter，首页的业务都在 MainActivity 内完成
 */
public class MainActivityPresenter extends BaseActivityPresenter {

    public MainActivityPresenter(Context context, IBaseView view) {
        super(context, view);
    }
}
