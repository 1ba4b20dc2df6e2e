/*
 * Carries one image item's fields as plain strings with no checks on them. @Data generates the
 * setters, equals, hashCode and toString and keeps these getters.
 */
package com.jallevel.huihuibusiness.model.param;

import lombok.Data;

@Data
public class ImageItemParam{
    private String content;
    private String key;
    private String type;
    private String suffix;
    private String md5;

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMd5() {
        return md5;
    }
}
