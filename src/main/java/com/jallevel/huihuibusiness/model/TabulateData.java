/*
 * Holds summary figures for sales, order count and turnover as strings. Lombok @Data supplies the
 * setters, equals and toString, and skips generating the getters written here by hand.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.utils.StringUtil;

import java.io.Serializable;

import lombok.Data;

@Data
public class TabulateData implements Serializable {
    /**
     * 销售额
     */
    private String saleVolume;
    /**
     * 订单数
     */
    private String orderNum;

    /**
     * 营业额
     */
    private String busiVolume;
    /**
     * Each getter returns "0" when StringUtil.isEmpty reports the stored value empty, so callers
     * always get a displayable figure.
     */
    public String getSaleVolume() {
        return StringUtil.isEmpty(saleVolume)? "0" : saleVolume;
    }

    public String getOrderNum() {
        return StringUtil.isEmpty(orderNum)? "0" : orderNum;
    }

    public String getBusiVolume() {
        return StringUtil.isEmpty(busiVolume)? "0" : busiVolume;
    }
}
