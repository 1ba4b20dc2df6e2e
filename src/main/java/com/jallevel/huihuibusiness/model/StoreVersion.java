/*
 * Serializable membership-version option with fee, name and index; isSelect starts as false rather
 * than null.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述：会员版差异描述
 */
@Data
public class StoreVersion implements Serializable {
    private Float fee;
    private String name;
    private Integer index;
    private Boolean isSelect=false;
}
