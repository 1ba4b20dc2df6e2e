/*
 * Lombok data holder for a bank type entry, with accessors, equals, hashCode and toString
 * generated for its fields.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class BankType {
    private String note;
    private String prefix;
    private Integer num;
    private String name;
    private String pattern;
    private String icon;
    private String id;
    private String type;
}
