/*
 * Carries one day's payment breakdown, order count and cash reconciliation figures as a
 * serializable object, with accessors, equals, hashCode and toString supplied by @Data. Every
 * field is a String, so no arithmetic or formatting happens here.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DayReport  implements Serializable  {
    private String memPayAmount;

    private String cashCheckAmount;

    private String scanPayAmount;

    private String orderNum;

    private String posPayAmount;

    /**
     * Stored exactly as set; nothing in this class derives it from the other amounts.
     */
    private String diffAmount;

    private String memRechargeAmount;


    /**
     * 应到金额
     */
    private String recAmount;

    /**
     * 实到金额
     */
    private String realAmount;

    /**
     * 上日储备金额
     */
    private String residueBackupCash;

    /**
     * 当日总收入
     */
    private String totalAmount;
    /**
     * 提交营收金额
     */
    private String submitAmount;

    /**
     * 提交储备金额
     */
    private String backupCash;

    /**
     * 现金支付
     */
    private String cashPayAmount;

}
