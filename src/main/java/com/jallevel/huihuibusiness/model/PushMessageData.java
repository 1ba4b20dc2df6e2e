/*
 * Serializable data holder for an order push message, with Lombok generating accessors, equals,
 * hashCode and toString; every field starts null until set.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PushMessageData implements Serializable {

    private String totalSum;
    private String realSum;
    private String stoName;
    /**
     * The date fields are boxed Long, so an absent value stays null rather than becoming zero.
     */
    private Long payDate;
    private String ordNo;
    private String offSum;
    private String offType;
    private String ordId;
    private String no;
    private Long createDate;
    private String orderState;
    private String total;
    private String additionalFee;
    private String freightFee;
    private String recName;
    private String mobile;
    private String detailAddress;
    private Long preDeliveryDate;
    private String itemList;
    private String note;
    private String orderSubState;
    private String storeName;
}
