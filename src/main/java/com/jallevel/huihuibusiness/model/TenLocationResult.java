/*
 * The geocoding response: a status plus a result in which location or formatted_addresses is
 * filled, depending on the direction of the lookup.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：地图地址解析接口的返回，status 为 0 表示成功
 */
@Data
public class TenLocationResult {
    private Integer status;
    private Result result;

    @Data
    public static class Result {
        /**
         * 地址转坐标时返回
         */
        private TenLocation location;
        /**
         * 坐标转地址时返回
         */
        private TenFormatAddress formatted_addresses;
    }
}
