/*
 * Holds the full and cut amounts as unparsed strings; @Data adds the setters.
 */
package com.jallevel.huihuibusiness.model.param;

import lombok.Data;

@Data
public class FullCutParam{
    private String fullNum;
    private String cutNum;

    public String getFullNum() {
        return fullNum;
    }

    public String getCutNum() {
        return cutNum;
    }
}
