package com.jallevel.baselib.config;

/**
 * 全局常量
 */
public class Constanst {
    /**
     * 密码加密用的 AES 密钥（16 字节），见 AES128Utils.encrypt
     */
    public static final String LOGIN_PASSWORD_SORT = "jlv8Kq2mZx4Tp6Wn";
    /**
     * Bugly 应用 id（占位值，发布前替换为真实 id）
     */
    public static final String BUGLY_APP_ID = "0000000000";
}
