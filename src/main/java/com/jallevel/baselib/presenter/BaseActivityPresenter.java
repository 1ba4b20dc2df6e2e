/*
 * Base presenter that keeps the context and view given by a subclass in protected fields for it to
 * use; it does no work of its own.
 */
package com.jallevel.baselib.presenter;

import android.content.Context;

import com.jallevel.baselib.presenter.interfaces.IBasePresenter;
import com.jallevel.baselib.view.IBaseView;

/**
 * Activity presenter 基类，持有上下文和 view
 */
public class BaseActivityPresenter implements IBasePresenter {

    protected Context mContext;
    protected IBaseView mView;

    public BaseActivityPresenter(Context context, IBaseView view) {
        this.mContext = context;
        this.mView = view;
    }
}
