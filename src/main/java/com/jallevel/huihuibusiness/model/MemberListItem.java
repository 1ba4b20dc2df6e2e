package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员管理数据列表item数据model.
 */
@Data
public class MemberListItem {
    /**
     * 频次.
     */
    private Integer freq;

    /**
     * 昵称.
     */
    private String nickname;

    /**
     * 头像.
     */
    private String avatar;

    /**
     * 会员id.
     */
    private String memId;

    /**
     * 消费金额.
     */
    private Float money;

    /**
     * 距现在天数.
     */
    private Integer lastDays;

    /**
     * 会员等级类型
     */
    private String mtype;
}
