/*
 * Reply text paired with its creation time, a Long that may be null.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class Reply {

    private String content;
    private Long createDate;

}
