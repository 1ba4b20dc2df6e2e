package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：满减档位，满 fullNum 减 cutNum
 */
@Data
public class FullCutRuleItem {
    private String fullNum;
    private String cutNum;
}
