package com.jallevel.huihuibusiness.model;

import lombok.Data;

/**
 * 描述：员工权限详细条目
 */
@Data
public class StaffAuthItem extends BaseModel {
    private String pid;
    private String name;
    /**
     * Level and prog hold codes as strings, so compare with "1", not 1.
     */
    private String level;//1功能 2具体功能权限
    private String prog;//0启用 1禁用
}
