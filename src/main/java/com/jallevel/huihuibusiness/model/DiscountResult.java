/*
 * Holds a store's fixed discount and its list of time-limited rules.
 */
package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;

/**
 * 描述：门店折扣设置(接口 "resultMap")。lsitRule 与接口字段同名
 */
@Data
public class DiscountResult {
    private String id;
    /**
     * 固定折扣，1 表示不打折
     */
    private Float fixNum;
    private List<DiscountHistoryItem> lsitRule;
}
