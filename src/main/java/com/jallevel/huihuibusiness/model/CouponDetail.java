package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * Generated equals and hashCode compare only fields declared here, not those inherited from
 * BaseModel.
 */
@Data
public class CouponDetail extends BaseModel {
    private String stoId;             //门店Id
    private String name;              //卡券名称
    private float faceValue;         //卡券面值
    private Integer useCond;          // 卡券使用条件：0无使用条件   》0的整数代表消费多少可以使用卡券
    /**
     * Primitive longs read 0 when unset, so a missing date looks like epoch zero.
     */
    private long startDate;          //明确的使用时间开始日期 毫秒数
    private long endDate;            //明确的使用时间截止日期  毫秒数
    private Integer validDays;       //xx天内使用
    private Integer total;            //发放总量
    private Integer usedTotal;        //使用总量
    private Integer limitNum;        //每人限领数量
    private Integer status;           //状态   0新建/保存   1 启用  2 禁用
    private Integer joinPrize;       // 活动--> 1是否有兑奖条件        0 没有兑奖条件     1有兑奖条件
    private Integer sendNum;           //已发放数量
    private String cityId;            // 城市编码
    private String typeId;           //卡券种类Id
    private Double locationX;        //坐标X
    private Double locationY;        //坐标Y
}
