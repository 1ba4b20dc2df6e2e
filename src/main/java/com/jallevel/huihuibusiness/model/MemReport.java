package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员重要数据.
 */
@Data
public class MemReport {
    /**
     * 会员充值金额.
     */
    private String rechAmt;

    /**
     * 会员数量.
     */
    private String memNum;

    /**
     * 会员消费总金额.
     */
    private String consumeAmt;
    /**
     * 会员赠送总金额.
     */
    private String giveAmt;
}
