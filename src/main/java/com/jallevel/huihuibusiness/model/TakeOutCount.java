/*
 * Carries take-out order counts, one string field per order state, with Lombok generating all
 * accessors.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * Counts are strings, so callers must parse them before doing arithmetic.
 */
@Data
public class TakeOutCount {
    /**
     * 已取消
     */
    private String canceled;
    /**
     * 待配送
     */
    private String tobeDispatch;
    /**
     * 配送中
     */
    private String dispatching;
    /**
     * 待取消
     */
    private String tobeCancel;
    /**
     * 已完成
     */
    private String doned;
    /**
     * 已处理
     */
    private String handled;
    /**
     * 待确认
     */
    private String tobeConfirm;
    /**
     * 待处理
     */
    private String waitHandle;
}
