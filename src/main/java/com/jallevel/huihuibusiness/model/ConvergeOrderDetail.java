/*
 * Serializable detail of one order, holding its ids, payment type, status, creation time, amounts,
 * cashier and note, with Lombok accessors. Amounts stay strings, and only sourceType has a
 * hand-written getter with a default.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConvergeOrderDetail implements Serializable {

    /**
     * 主键id
     */
    private String ordId;

    /**
     * 订单号
     */
    private String no;

    private String sourceType;

    /**
     * 支付方式
     */
    private String payType;

    private String payTypeName;

    /**
     * 订单状态
     */
    private String orderState;

    /**
     * 下单时间
     */
    private Long createDate;

    /**
     * 商品合计
     */
    private String total;

    /**
     * 优惠合计
     */
    private String offSum;

    /**
     * 实际支付
     */
    private String realSum;

    /**
     * 收银员
     */
    private String cashierName;

    /**
     * 备注
     */
    private String note;

    /**
     * money, stoMoney and pointMoney have no defaulting getter, so they stay null until set.
     */
    private String money;

    private String stoMoney;

    private String pointMoney;

    /**
     * An empty sourceType reads back as "1", and Lombok's equals and toString use this value too.
     */
    public String getSourceType() {
        return StringUtil.isEmpty(sourceType) ? "1" : sourceType;
    }
}
