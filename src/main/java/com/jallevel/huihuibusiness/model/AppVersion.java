/*
 * Lombok data holder for an app version record, with accessors generated for every field.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class AppVersion extends BaseModel {
    private String type;
    private Integer versionCode;
    private String versionName;
    private String content;
    private String current;
    private String download;
    private Integer forced;
}
