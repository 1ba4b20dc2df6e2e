/*
 * Sales amount for one payment type, with its type code and date strings.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.FormatUtil;

import lombok.Data;
import lombok.ToString;

/**
 * 支付方式售金额
 */

@ToString
@Data
public class PaymentItem {

    /** 售金额 */
    private Float amount;
    private Integer type;
    private String totalDate;
    private String createDate;

    /**
     * Returns text rather than a Float: "0.00" when unset, otherwise the amount formatted by
     * FormatUtil with that pattern.
     */
    public String getAmount() {
        return amount == null ? "0.00" : FormatUtil.float2String(amount, "0.00");
    }

}
