package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * {
 * "code": 200,
 * "msg": null,
 * "data": {
 * "amount": 73,
 * "maxPayMoney": 1360.00,
 * "daysPerFreq": null,
 * "totalMoney": 35289.83,
 * "avgMoney": null,
 * "avgSpace": null,
 * "lastDate": null
 * }
 * }
 */
@Data
public class MemberStatistic {
    private Integer amount;// 次数?
    private Float maxPayMoney;// 最大消费金额
    private Float daysPerFreq;// 平均消费频率
    private Float totalMoney;// 总消费金额
    private Float avgMoney;// 平均消费金额
    private Float avgSpace;// 平均消费间隔
    private Long lastDate;// 最近一次消费

    /**
     * Replaces the Lombok getter: a null daysPerFreq reads as 0, unlike the other Float getters,
     * which can return null.
     */
    public float getDaysPerFreq() {
        return daysPerFreq == null ? 0 : daysPerFreq;
    }
}
