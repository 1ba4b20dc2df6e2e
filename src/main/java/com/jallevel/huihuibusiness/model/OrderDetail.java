/*
 * Holds one order's full record, linking member and store ids with state, type, amounts, payment,
 * tax and notes; Lombok generates its accessors.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * Generated equals, hashCode and toString use only the fields declared here, not those inherited
 * from BaseModel.
 */
@Data
public class OrderDetail extends BaseModel {
    private String memId;
    private String stoId;
    private String no;
    private String title;
    private Integer orderState;
    private Integer orderType;
    /**
     * 店铺名称
     */
    private String storeName;
    /**
     * 总价
     */
    private String total;
    private Float offSum;
    /**
     * 实际金额
     */
    private Float realSum;
    private Integer payType;
    private String purOrderNo;
    private String currency;
    private Float tax;
    private Integer offType;
    private Float assess;
    private String comId;
    private Integer display;
    private String note;
}
