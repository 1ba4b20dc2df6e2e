/*
 * Child permission row with public fields; isCheck is held as a String.
 */
package com.jallevel.huihuibusiness.model;

public class SubPermission{
    public String id;
    public String parentName;
    public String featureName;
    public String isCheck;
}
