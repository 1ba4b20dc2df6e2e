/*
 * Holds one spend-and-save promotion: id, name, start and end times, and its tiers.
 */
package com.jallevel.huihuibusiness.model;

import java.util.List;

import lombok.Data;

/**
 * 描述：满减活动
 */
@Data
public class FullCutItem {
    private String id;
    private String name;
    private Long startTime;
    private Long endTime;
    /**
     * 满减档位
     */
    private List<FullCutRuleItem> listRule;
}
