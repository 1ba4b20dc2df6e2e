/*
 * Serializable Lombok @Data row of a sales report; all quantities, sums, prices and proportions
 * are kept as Strings, and only the store name getter is written by hand.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class SaleReportItem implements Serializable {
    private String proportionQuantity;
    private String quantity;
    private String realSum;
    private String salePrice;
    private String channel;
    private String storeName;
    private String proportionAmount;
    private String goodsName;
    private String storeNum;

    /**
     * Replaces the Lombok getter, so callers get "0" whenever StringUtil.isEmpty reports the
     * stored name empty; the setter still stores the raw value.
     */
    public String getStoreName() {
        //加上默认值
        return StringUtil.isEmpty(storeName) ? "0" : storeName;
    }
}
