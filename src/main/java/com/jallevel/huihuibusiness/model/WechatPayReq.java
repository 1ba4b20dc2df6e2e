package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 微信支付的一些请求数据
 */

@Data
public class WechatPayReq {
    private String timeStamp;//时间戳
    private String appId;//APPID
    private String sign;//签名
    /**
     * Lombok builds accessors from each name as written, so these give getPartnerid and
     * getPrepayid.
     */
    private String partnerid;//商户号
    private String prepayid;//预支付交易ID
    private String nonceStr;//随即字符串
}
