package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConvergeOrderItem implements Serializable {
    private String no;            //流水号
    private String orderType;      // 订单类型：   0 到店消费    1到店自助点餐   2外卖点餐     3外卖自提  4 外卖配送 5 保存充值
    private String payType;       // 支付方式
    private Long finishDate;      //支付完成时间
    private String ordId;         //关联订单号
    /**
     * Amount is kept as text, so sums or comparisons need parsing first.
     */
    private String paySum;        //支付你总计
    private Long payDate;         //支付时间
    private String orderState;     //订单状态
}
