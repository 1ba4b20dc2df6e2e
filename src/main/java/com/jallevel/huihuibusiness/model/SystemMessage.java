/*
 * Plain data holder for one system message. Lombok generates its accessors, equals and hashCode.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 描述：系统消息，可放入 Intent 传递
 */
@Data
public class SystemMessage implements Serializable {
    private String title;
    private String message;
    /**
     * 发送时间(毫秒)
     */
    private Long sendTime;
}
