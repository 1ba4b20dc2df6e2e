/*
 * Lombok data holder pairing a merchant ID with a fixed discount for scan-to-order.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class TimeDiscountVO extends BaseModel {

    /**
     * 商户ID
     */
    private String stoId;

    /**
     * 定额折扣(扫码点餐)
     */
    private Float fixNum;
}
