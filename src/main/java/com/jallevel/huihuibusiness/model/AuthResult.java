/*
 * Parses Alipay's auth result map. It copies resultStatus and result, then splits result on & into
 * key=value pairs and keeps only result_code and auth_code. Fields stay null when the map, the
 * result string or a key is absent.
 */
package com.jallevel.huihuibusiness.model;

import java.util.Map;

import lombok.Data;

/**
 * 描述：支付宝授权返回的结果 Map。result 为 key=value 以 & 连接的串，
 * 从中取出 result_code(成功为 "200") 和 auth_code
 */
@Data
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 为 true 时去掉值两端的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped. Only the first '=' splits a pair, so a value keeps
            // any later '=' characters.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // With removeBrackets true, auth_code="abc" gives abc. A lone quote character is kept,
            // because both ends must be quotes and the length at least 2.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }
}
