/*
 * Serializable holder of seven string fields, with accessors, equals, hashCode and toString
 * generated by Lombok's @Data.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemInfoWD implements Serializable {

    private String avgAmt;
    private String giveTotal;
    private String totalAmt;
    private String rechargeTotal;
    private String singleMax;
    private String conIntegralTotal;
    private String consumeTotal;
}
