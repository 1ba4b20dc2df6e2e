/*
 * Serializable data holder whose accessors, equals, hashCode and toString come from Lombok's
 * @Data.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemInfoV2 implements Serializable {
    private String nickname;
    private String avatar;
    private String memId;
    private String birthday;
    private String wallet;
    private String daysPerFreq;
    private String integral;
    private String sex;
    private String mobile;
    private String orderNum;
    private String card;
    /**
     * lastDate is the only field stored as a Long; every other field is a string.
     */
    private Long lastDate;

}
