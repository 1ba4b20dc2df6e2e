/*
 * Lombok @Data holder for one scan-pay order's details; amounts, states and the pay type are
 * Strings, and only createDate is a Long.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class ScanPayDetail {
    private String no;
    private String orderType;
    private String stoId;
    private String authCode;
    private String realSum;
    private String orderState;
    private String result;
    private String total;
    private String payType;
    private String id;
    private String memId;
    private Long    createDate;
    private String nickname;

}
