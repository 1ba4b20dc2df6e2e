package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 会员管理详情数据model.
 */
@Data
public class MemberDetail {
    /**
     * 会员id.
     */
    private String memId;

    /**
     * 商店id.
     */
    private String stoId;

    /**
     * 是否有推荐人（0：否，1：是）.
     */
    private Integer direct;

    /**
     * 星级.
     */
    private Integer starTag;

    /**
     * 头像.
     */
    private String avatar;

    /**
     * 昵称.
     */
    private String nickname;
}
