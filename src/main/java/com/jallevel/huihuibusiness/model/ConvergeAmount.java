/*
 * Serializable payment total: an amount and a count, each kept as a String, whose getters turn an
 * empty value into "0".
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConvergeAmount implements Serializable {

    /**
     * 金额
     */
    private String payAmount;

    /**
     * 笔数
     */
    private String payCount;

    /**
     * Replaces the Lombok getter: an empty payAmount reads back as "0", and the generated equals,
     * hashCode and toString see "0" too.
     */
    public String getPayAmount() {
        return StringUtil.isEmpty(payAmount) ? "0" : payAmount;
    }

    public String getPayCount() {
        return StringUtil.isEmpty(payCount) ? "0" : payCount;
    }
}
