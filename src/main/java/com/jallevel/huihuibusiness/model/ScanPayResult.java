/*
 * Lombok @Data holder pairing a scan-pay result string with its ordNo.
 */
package com.jallevel.huihuibusiness.model;

import lombok.Data;

@Data
public class ScanPayResult {
    private String result;
    private String ordNo;
}
