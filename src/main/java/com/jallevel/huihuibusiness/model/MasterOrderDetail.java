/*
 * Serializable order record holding header fields, amounts kept as strings, and a nested item
 * list; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MasterOrderDetail implements Serializable {

    private String ordId;
    private String no;
    private String note;
    private String orderType;
    private String tabName;
    private String realSum;
    private String mobile;
    private String offSum;
    private String recName;
    private String peopleNum;
    private String orderSubState;
    private String offType;
    private String orderState;
    private String additionalFee;
    private String total;
    /**
     * payType, createDate and payDate are nullable Long values, unlike the string fields around
     * them.
     */
    private Long payType;
    private String freightFee;
    private String preDeliveryDate;
    private String detailAddress;
    /**
     * The generated equals compares this list with List.equals, so item order matters.
     */
    private List<MasterOrderDetailItem> itemList;
    private String cashierName;
    private String createName;
    private Long createDate;
    private Long payDate;
    private String stoMoney;
    private String pointMoney;
}
