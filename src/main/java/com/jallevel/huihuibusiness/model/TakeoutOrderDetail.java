package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 描述：外卖订单详情，即外卖订单加上费用、备注和商品明细
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TakeoutOrderDetail extends TakeOutOrder {
    /**
     * 包装费
     */
    private String additionalFee;
    /**
     * 配送费
     */
    private String freightFee;
    /**
     * 备注
     */
    private String note;
    /**
     * 商品明细
     */
    private List<TakeoutOrderDetailItem> itemList;
}
