/*
 * Holds the recommended address text from a reverse geocoding result.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：逆地址解析的推荐地址
 */
@Data
public class TenFormatAddress {
    private String recommend;
}
