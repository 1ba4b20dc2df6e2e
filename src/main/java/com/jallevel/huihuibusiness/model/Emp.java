package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：当前登录的员工(接口 "emp")，本地以 JSON 缓存在 MyAPP
 */
@Data
public class Emp {
    /**
     * 员工ID，收款接口作为收银员ID上送
     */
    private String id;
}
