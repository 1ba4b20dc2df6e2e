/*
 * Permission node with public fields; submenulist starts empty, never null.
 */
package com.jallevel.huihuibusiness.model;

import java.util.ArrayList;
import java.util.List;

public class Permission {

    public String AuthorityName;
    public String id;
    public String isCheck;
    public List<SubPermission> submenulist = new ArrayList<>();



}
