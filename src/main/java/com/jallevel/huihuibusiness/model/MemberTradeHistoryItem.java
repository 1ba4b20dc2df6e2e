package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员详情-变更明细中的交易明细
 **/

@Data
public class MemberTradeHistoryItem {

    private String no;//交易编号
    private String payId;//付款编号	订单支付编号（商户的订单编号），即支付码
    private String ordId;//订单编号
    private Float paySum;//付款金额
    /**
     * Held as a Long, unlike MemberReportListItem's String createDate.
     */
    private Long createDate;//创建时间

}
