/*
 * Holds one time-limited discount rule and turns a week number into its Chinese day label through
 * the WEEKS table.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：限时折扣规则。dateType 1=按日期，2=按星期(startWeek/endWeek 为 1..7，周一..周日)
 */
@Data
public class DiscountHistoryItem {
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String id;
    /**
     * 折扣，0.85 表示 8.5 折
     */
    private Float discount;
    private Integer dateType;
    private Long startTime;
    private Long endTime;
    private Integer startWeek;
    private Integer endWeek;
    /**
     * 1=未开始，2=进行中
     */
    private Integer status;

    /**
     * 星期序号转名称，1=周一 … 7=周日；其他值返回 ""
     */
    public String getWeek(Integer weekIndex) {
        // Null or out-of-range values give an empty string instead of an index error; for example
        // 7 maps to WEEKS[6].
        if (weekIndex == null || weekIndex < 1 || weekIndex > WEEKS.length) {
            return "";
        }
        return WEEKS[weekIndex - 1];
    }
}
