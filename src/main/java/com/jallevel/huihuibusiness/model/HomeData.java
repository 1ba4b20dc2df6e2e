/*
 * Carries two home-page totals, both kept as strings.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：首页合计
 */
@Data
public class HomeData {
    private String totPay;
    private String aggPay;
}
