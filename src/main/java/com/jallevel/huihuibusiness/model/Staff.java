/*
 * Lombok-generated accessors expose an employee's business, store, role, user and contact fields
 * plus a numeric status code.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：员工信息
 */
@Data
public class Staff extends BaseModel{
    private String busId;
    private String stoId;
    private String roleId;
    private String roleName;
    private String name;
    private String mobile;
    private String userId;
    private Integer status;//1正常启用,2禁用,3待激活,4游客
}
