/*
 * Copies resultStatus and result out of Alipay's pay result map. A null map leaves both fields
 * null, and any other keys are ignored.
 */
package com.jallevel.huihuibusiness.model;

import java.util.Map;

import lombok.Data;

/**
 * 描述：支付宝 payV2 返回的结果 Map。resultStatus 为 "9000" 表示支付成功
 */
@Data
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }
}
