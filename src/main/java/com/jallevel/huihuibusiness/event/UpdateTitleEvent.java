/*
 * Serializable event carrying a title and a back flag that defaults to true.
 */
package com.jallevel.huihuibusiness.event;

import java.io.Serializable;

import lombok.Data;

@Data
public class UpdateTitleEvent implements Serializable{
    private String title;
    private Boolean isBack = true;
}
