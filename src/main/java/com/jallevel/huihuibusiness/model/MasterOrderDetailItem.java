/*
 * Holds one line of a master order's detail as strings, and can hold further lines of the same
 * type in its sub-list, so the lines form a tree.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates the other accessors, equals, hashCode and toString; it does not generate a
 * getter for note, because one is written below.
 */
@Data
public class MasterOrderDetailItem implements Serializable {
    private String smId;
    private List<MasterOrderDetailItem> subList;
    private String salePrice;
    private String smName;
    private String type;
    private String parentId;
    private String skuName;
    private String id;
    private String attPrice;
    private String goodsName;
    private String quantity;
    private String unit;
    private String total;
    private String offSum;
    private String realSum;
    private String givn;
    private String note;

    // Never returns null; a missing note reads as an empty string.
    public String getNote() {
        return StringUtil.isEmpty(note) ? "" : note;
    }

}
