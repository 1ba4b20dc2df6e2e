/*
 * Lombok @Data holder for a sale tool with a name, tooId, id and an Integer power.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class SaleTool {
    private String name;
    private String tooId;
    private String id;
    private Integer power;
}
