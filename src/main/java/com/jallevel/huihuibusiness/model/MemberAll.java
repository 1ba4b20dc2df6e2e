package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员总计和绿会会员总计.
 */
@Data
public class MemberAll {
    /**
     * 平台会员总计.
     */
    private Integer pltMemNum;

    /**
     * 绿会会员总计.
     */
    private Integer chsMemNum;
}
