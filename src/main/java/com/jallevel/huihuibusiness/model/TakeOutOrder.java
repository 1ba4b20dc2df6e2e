/*
 * Describes one take-out order: its identifiers, state and sub-state, price amounts, recipient
 * contact and delivery address, with Lombok generating all accessors.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * The two dates are held as Long, while every money amount is a String and must be parsed before
 * any calculation.
 */
@Data
public class TakeOutOrder {
    /**
     * id
     */
    private String ordId;
    /**
     * 编号
     */
    private String no;
    /**
     * 创建时间
     */
    private Long createDate;
    /**
     * 订单状态
     */
    private String orderState;
    /**
     * 总价
     */
    private String total;
    /**
     * 优惠金额
     */
    private String offSum;
    /**
     * 实际付款
     */
    private String realSum;
    /**
     * 收货人
     */
    private String recName;
    /**
     * 联系方式
     */
    private String mobile;
    /**
     * 送货地址
     */
    private String detailAddress;
    /**
     * 预配送时间
     */
    private Long preDeliveryDate;
    /**
     * 子状态
     */
    private String orderSubState;
}
