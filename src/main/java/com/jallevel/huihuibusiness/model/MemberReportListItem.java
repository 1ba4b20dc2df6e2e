package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 会员详情-变更明细中的交易明细
 **/

@Data
public class MemberReportListItem implements Serializable {

    /**
     * Every field, amounts and dates included, is a String, so numeric work needs parsing first.
     */
    private String card;//卡号
    private String realName;//姓名
    private String mobile;//手机号
    private String stoId;//商户编号
    private String changeAmount;//变更金额
    private String baType;//账户类型，1-钱包,2-积分
    private String memId;//账户编号=会员编号
    private String createDate;//变更时间
    private String wallet;//变更后钱包
    private String lastWallet;//上笔钱包余额

}
