/*
 * Serializable pair of a payment method name and its sales amount.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付方式售金额
 */

@Data
public class PayTypeItem implements Serializable {

    private Float amount;

    /** 收银方式 */
    private String payTypeName;

    /**
     * Returns 0 instead of null, so callers can add amounts without null checks.
     */
    public Float getAmount() {
        return amount == null ? 0f : amount;
    }
}
