package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 会员频次, 部分.
 */
@Data
public class MemberFreq implements Serializable {
    /**
     * 3次以上.
     */
    private Integer freq3;

    /**
     * 10次以上.
     */
    private Integer freq10;

    /**
     * 本月累计.
     */
    private Integer custom;
}
