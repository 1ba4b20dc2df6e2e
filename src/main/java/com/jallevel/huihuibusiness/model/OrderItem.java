/*
 * Flat summary of one order: number, amount, creation time and buyer contact, with
 * Lombok-generated accessors.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class OrderItem {
    private String no;
    private Float realSum;
    private String ordId;
    private Integer offType;
    private Long createDate;
    private String mobile;
    private String nickname;
    private String orderType;
}
