/*
 * Point-ratio setting; totalPoint defaults to 0, while type may be null.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 积分比例设置列表
 */
@Data
public class PointRatio implements Serializable {

    private float totalPoint;
    private Integer type;
}
