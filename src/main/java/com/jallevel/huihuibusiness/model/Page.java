/*
 * Implements IPage, holding page size, total size, page number and page count.
 */
package com.jallevel.huihuibusiness.model;

import com.jallevel.baselib.model.IPage;

import lombok.Data;

@Data
public class Page implements IPage {

    private Integer pageSize;
    private Integer totalSize;
    private Integer pageNo;
    private Integer pageCount;

}
