/*
 * Paging fields that ListPaging reads to decide whether a next page exists.
 */
package com.jallevel.baselib.model;

/**
 * 分页信息
 */
public interface IPage {

    Integer getPageSize();

    Integer getTotalSize();

    Integer getPageNo();

    Integer getPageCount();
}
