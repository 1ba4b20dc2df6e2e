/*
 * One goods line of a takeout order. Quantity, prices and total are strings and must be parsed
 * before any arithmetic.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：外卖订单的一行商品
 */
@Data
public class TakeoutOrderDetailItem {
    private String goodsName;
    /**
     * 规格
     */
    private String skuName;
    private String note;
    private String quantity;
    private String unit;
    private String salePrice;
    private String total;
}
