package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员活跃度.
 */
@Data
public class MemberDay {
    /**
     * 最新7天会员数量.
     */
    private Integer days7;

    /**
     * 最新30天会员数量.
     */
    private Integer days30;

    /**
     * 本月累计.
     */
    private Integer custom;
}
