/*
 * Aggregates a merchant's transaction figures: bill count, plus money and points split between
 * scan-to-order and lottery payments, and a share amount; Lombok generates accessors.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * Boxed Float fields stay null until set.
 */
@Data
public class TransactionData {

    /**
     * 扫码点餐支付积分金额
     */
    private Float scanPointMoney;

    /**
     * 交易账单条数
     */
    private Integer countNum;

    /**
     * 抽奖支付积分金额
     */
    private Float drainPointMoney;

    /**
     * 商家总金额
     */
    private Float stoMoney;

    /**
     * 扫码点餐支付
     */
    private Float scanMoney;

    /**
     * 抽奖支付
     */
    private Float drainMoney;

    /**
     * 分享金额
     */
    private Float shareMoney;

    /**
     * 抽奖支付积分
     */
    private Float drainPoint;

    /**
     * 扫码点餐支付积分
     */
    private Float scanPoint;
}
