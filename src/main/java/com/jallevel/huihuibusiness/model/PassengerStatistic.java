/*
 * Serializable holder for one shop's passenger-flow figures, keyed by id, stoId and shopCode;
 * every metric, including the rate and the average time, is kept as a String, and Lombok @Data
 * supplies the accessors.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 客流统计
 */
@Data
public class PassengerStatistic implements Serializable {

    private String id;
    private String stoId;
    private String shopCode;
    private String outside;//到店人数
    private String inside;//访问人数
    private String instore;//成交人数
    private String bounce;//跳出率
    private String stayTimeAverage;//平均停留时间
    private String oldCustomer;//老客人数
    private String freshCustomer;//新客人数
    private String oldCustomerAddition;//老客增量
    private String oldCustomerOutflow;//老客流出
}
