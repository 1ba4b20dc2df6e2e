/*
 * A store's takeout settings: on switch and hours, delivery range, minimum order, fees, expected
 * delivery time, and the auto-confirm and auto-print switches.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：门店外卖设置。开关类字段 1=开，0=关
 */
@Data
public class TakeoutSetting {
    private Integer openStatus;
    private String takeOutBeginTime;
    private String takeOutEndTime;
    /**
     * 配送范围类型，0=不限
     */
    private Integer scopeType;
    private String maxScope;
    /**
     * 起送价类型，0=不限
     */
    private Integer minPriceType;
    private String minPrice;
    private String additionalFee;
    private String freightFee;
    /**
     * 预计送达分钟数
     */
    private String schArriveMinBegin;
    private Integer autoConfirm;
    private Integer autoPrint;
}
