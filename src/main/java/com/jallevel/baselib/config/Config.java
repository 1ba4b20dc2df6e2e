package com.jallevel.baselib.config;

/**
 * 第三方服务配置
 */
public class Config {
    /**
     * 腾讯地图 WebService key（占位值，发布前替换为真实 key）
     */
    public static final String TENMAP_KEY = "TENMAP-KEY-PLACEHOLDER";
}
