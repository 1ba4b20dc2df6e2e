/*
 * Serializable per-store summary row, holding turnover, income and order count as strings.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BizStoreItem implements Serializable{
    /**
     * 商铺营业额
     */
    private String saleVolume;
    /**
     * 商铺名字
     */
    private String stoName;
    /**
     *  商铺订单个数
     */

    private String orderNum;

    /**
     * 商铺总收入
     */
    private String busiVolume;

}
