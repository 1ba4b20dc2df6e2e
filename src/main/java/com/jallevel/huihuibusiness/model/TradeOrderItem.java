/*
 * Holds one trade order's summary: number, type, table, totals, payment, people, states and
 * creation time; Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Serializable allows Java serialization; most amounts and counts are kept as strings rather than
 * numbers.
 */
@Data
public class TradeOrderItem implements Serializable {
    /**
     * 订单no
     */
    private String no;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 桌台名称
     */
    private String tabName;

    /**
     * 订单总额
     */
    private String total;

    /**
     * 商户id
     */
    private String stoId;

    /**
     * 支付类型
     */
    private String payType;

    /**
     * 实际支付
     */
    private String realSum;

    /**
     * 订单id
     */
    private String ordId;

    /**
     * 人数
     */
    private String peopleNum;

    /**
     * 订单子状态
     */
    private String orderSubState;

    /**
     * 订单状态
     */
    private String orderState;

    /**
     * 创建时间
     */
    private Long createDate;

}
