/*
 * Models an account's credentials, profile and contact fields, session token, device and merchant
 * IDs, with a static accessor for the user the app singleton holds.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.huihuibusiness.MyAPP;

import lombok.Data;

@Data
public class User extends BaseModel {

    /**
     * 登录名
     */
    private String login;

    /**
     * 登录密码
     */
    private String password;

    /**
     * 支付密码
     */
    private String payPassword;

    private String realName;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 电话
     */
    private String mobile;

    /**
     * 地址
     */
    private String address;

    /**
     * 邮箱
     */
    private String email;

    private String siteUrl;

    private String note;

    /**
     * 账户类型
     */
    private String accountType;

    private String token;

    private String deviceId;

    /**
     * 商户Id
     */
    private String busId;

    /**
     * Returns whatever getUser_2 on MyAPP's singleton currently stores.
     */
    public static User currentUser() {
        return MyAPP.getInstance().getUser_2();
    }
}
