/*
 * Serializable role option whose public isSelected flag records selection alongside the role's id
 * and name.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.NoArgsConstructor;

/**
 * 描述：员工角色
 */
@NoArgsConstructor
public class StaffRole implements Serializable {
    public String id;
    public String name;
    public boolean isSelected;
}
