package com.jallevel.baselib.presenter.interfaces;

/**
 * presenter基类
 */

public interface IBasePresenter {
}
