package com.jallevel.baselib.model;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 接口返回：{"code": int, "msg": String, "data": {key: value, ...}}
 */
@Data
public class Result {

    private int code;
    private String msg;
    private Map<String, Object> data;

    /**
     * data 中 key 对应的原始值（fastjson 解析出的 JSONObject/JSONArray/String/数字），没有时为 null
     */
    public Object getData(String key) {
        return data == null ? null : data.get(key);
    }

    /**
     * data 中 key 对应的值，经 fastjson 转成 clazz
     */
    public <T> T getData(String key, Class<T> clazz) {
        Object value = getData(key);
        if (value == null) {
            return null;
        }
        if (clazz.isInstance(value)) {
            return clazz.cast(value);
        }
        return JSON.parseObject(JSON.toJSONString(value), clazz);
    }

    /**
     * data 中 key 对应的数组，经 fastjson 转成 List&lt;T&gt;；没有时为 null
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        Object value = getData(key);
        if (value == null) {
            return null;
        }
        return JSON.parseArray(JSON.toJSONString(value), clazz);
    }
}
