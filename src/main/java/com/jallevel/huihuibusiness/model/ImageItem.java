package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：服务端返回的图片记录(列表 "list")，key 区分图片用途
 */
@Data
public class ImageItem {
    /**
     * 图片用途，如 encodeBusiness、encodeId、encodeImg1..3
     */
    private String key;
    /**
     * 图片地址
     */
    private String url;
}
