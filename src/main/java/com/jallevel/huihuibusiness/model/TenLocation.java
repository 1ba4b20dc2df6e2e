/*
 * A latitude and longitude pair; either may be null when absent.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：地址解析得到的坐标
 */
@Data
public class TenLocation {
    private Double lat;
    private Double lng;
}
