package com.jallevel.baselib.view;

/**
 * MVP 中 view 的基类接口
 */
public interface IBaseView {
}
