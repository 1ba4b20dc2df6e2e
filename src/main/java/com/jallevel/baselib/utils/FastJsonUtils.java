/*
 * Thin wrappers over fastjson that turn objects into JSON text and parse JSON into a bean or a
 * typed list; fastjson exceptions propagate to the caller.
 */
package com.jallevel.baselib.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 序列化/反序列化
 */
public class FastJsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * JSON 对象转 bean；空串返回 null
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * JSON 数组转 List
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
