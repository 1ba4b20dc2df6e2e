/*
 * Serializable push notification carrying text fields, an Integer type and a nested
 * PushMessageData payload.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class PushMessage implements Serializable {
    private String title;
    private String content;
    private Integer type;
    private String date;
    private String extra;
    private PushMessageData datas;


}
