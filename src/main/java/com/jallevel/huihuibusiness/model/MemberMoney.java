package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员金额, 部分数据.
 */
@Data
public class MemberMoney {
    /**
     * 999.
     */
    private Integer money999;

    /**
     * 1000以上.
     */
    private Integer money1000;

    /**
     * 本月累计.
     */
    private Integer custom;
}
