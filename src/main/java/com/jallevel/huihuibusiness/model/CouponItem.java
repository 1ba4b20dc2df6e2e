/*
 * Plain Lombok data holder for one coupon or promotion. @Data generates the accessors, equals,
 * hashCode and toString. The selection flag starts false, so a newly built item reads as
 * unselected.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 优惠券/活动
 */
@Data
public class CouponItem {

    /**
     * 限领总量(条件)
     */
    private Integer limitNum;

    private double locationY;
    private String stoId;
    //结束日期
    private String endDate;
    /**
     * locationX and locationY are primitive doubles, so they read 0 rather than null when never
     * set, unlike the Integer fields.
     */
    private double locationX;
    private String cityId;
    //使用条件（金额）
    private Integer useCond;
    //"集客礼,优惠券"= 1;,"优惠券"= 0;
    private Integer joinPrize;
    //投放量
    private Integer total;
    //面值
    private Integer faceValue;
    //优惠券名称
    private String name;
    private String typeId;
    private String id;
    private Integer sn;
    //使用量
    private Integer usedTotal;
    //发放数量
    private Integer sendNum;
    //开始日期
    private String startDate;
    //有效天数
    private Integer validDays;
    //优惠券状态 -1已删除，0未生效，1生效，2已失效
    private Integer status;
    private String storeName;

    /**
     * 是否选中
     */
    private Boolean isSelect = false;
}
