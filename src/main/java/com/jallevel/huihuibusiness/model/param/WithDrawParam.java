/*
 * Pairs a store id with a Float amount that stays null until set.
 */
package com.jallevel.huihuibusiness.model.param;

import lombok.Data;

@Data
public class WithDrawParam{

    private String stoId;
    private Float amount;

    public String getStoId() {
        return stoId;
    }

    public Float getAmount() {
        return amount;
    }
}
