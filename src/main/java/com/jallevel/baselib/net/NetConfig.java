package com.jallevel.baselib.net;

import com.jallevel.baselib.BaseLib;
import com.jallevel.baselib.utils.AppUtil;

/**
 * 网络请求配置类
 */

public class NetConfig {
    /**
     * 请求超时时间
     */
    public static final int REQUEST_TIME_OUT = 20;
    /**
     * 响应超时时间
     */
    public static final int RESPONSE_TIME_OUT = 20;
    /**
     * 请求URL
     */
    public static String BASE_URL = AppUtil.getMetadata(BaseLib.getContext(), "baseUrl");
}
