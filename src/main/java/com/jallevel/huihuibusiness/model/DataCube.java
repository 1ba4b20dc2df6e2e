/*
 * Serializable Lombok holder whose four totals are kept as strings, alongside a list of
 * PayTypeItem entries.
 */
package com.jallevel.huihuibusiness.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 数据魔方
 */
@Data
public class DataCube implements Serializable {
    private String offlineorders;
    private String totalAmt;
    private String totalorders;
    private String onlineorders;
    private List<PayTypeItem> payList;
}
