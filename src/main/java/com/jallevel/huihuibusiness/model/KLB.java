/*
 * Serializable KLB record of plain string fields; Lombok @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class KLB implements Serializable {

    private String id;
    private String stoId;
    private String klbName;
    private String klbSn;
    private String klbApiKey;
    private String klbShopCode;
}
