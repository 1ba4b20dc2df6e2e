/*
 * Lombok data holder for a bank card record; it implements Serializable, so instances can go
 * through Java serialization with every field.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BankCard implements Serializable {
    private String note;
    private Integer prior;
    private String num;
    private String cardType;
    private String icon;
    private String mobile;
    private String bankName;
    private String id;
    private Integer type;
    private String userId;
    private String account;
    private Integer status;
}
