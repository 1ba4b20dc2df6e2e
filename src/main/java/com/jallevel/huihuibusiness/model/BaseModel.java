/*
 * Serializable holder for the fields shared by records: id, state and validity flags with text
 * forms, sort number and dates; Lombok @Data generates its accessors.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseModel implements Serializable {

    private String id;

    private Integer state;

    private String stateEnum;

    /**
     * 是否有效
     */
    private Integer valid;

    private String validEnum;

    /**
     * 排序号
     */
    private Integer sn;

    /**
     * 创建日期
     */
    private Long createDate;

    private Long modifyDate;

    /**
     * Date texts are plain fields, not derived from the Long dates, so they must be set
     * separately.
     */
    private String modifyDateText;

    private String createDateText;

}
