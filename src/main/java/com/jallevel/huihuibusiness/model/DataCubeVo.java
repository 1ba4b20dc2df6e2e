/*
 * Holds one store's revenue figures, payment-method amounts and order counts for a single date as
 * a serializable value object. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString from these fields, so the class has no logic of its own.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DataCubeVo implements Serializable {
    /**
     * 主键ID
     */
    private String id;

    private String createId;

    /**
     * 店铺ID
     */
    private String stoId;


    private String bacDate;


    /**
     * Float wrapper fields start as null rather than zero, and several other amounts are Strings,
     * so callers must handle null and parse text before combining amounts.
     */
    private Float totalIncome;
    /**
     * 应到金额
     */
    private String recAmt;

    /**
     * 实到金额
     */
    private String realAmt;

    private Float cashAmt;
    /**
     * POS机支付
     */

    private Float postAmt;

    /**
     * 扫码支付
     */

    private Float qrAmt;

    /**
     * 卡券使用
     */
    private String couponAmt;

    /**
     * 会员卡充值金额
     */
    private Float memAmt;

    /**
     * 减免金额
     */
    private String minusAmt;

    /**
     * 提交营收金额
     */
    private String submitAmt;


    /**
     * 储备金额
     */
    private String backupAmt;

    /**
     * 消费总数
     */
    private String orderNum;

    /**
     * 微信下单数
     */
    private String onlineOrdNum;

    /**
     * 线下下单数
     */
    private String offlineOrdNum;


}
