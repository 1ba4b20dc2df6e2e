/*
 * Pairs a name with a conId and can be Java-serialized.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class OtherServerItem implements Serializable {
    private String name;
    private String conId;
}
