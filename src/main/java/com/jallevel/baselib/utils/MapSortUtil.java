/*
 * Copies a string map into a TreeMap kept in ascending key order and returns that copy, or returns
 * null when the input is null or empty.
 */
package com.jallevel.baselib.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对map进行排序的工具类
 *
 */
public class MapSortUtil {

    /**
     * 对map键值排序，默认升序排列
     *
     * @param paramMap map
     * @return Map
     */
    public static Map<String, String> sortMapByKey(Map<String, String> paramMap) {
        if (paramMap == null || paramMap.isEmpty()) {
            // Callers must handle null here: an empty input gives null, not an empty map.
            return null;
        }

        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());
        sortMap.putAll(paramMap);

        return sortMap;
    }

    /**
     * 比较Key，默认升序排列
     */
    private static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            // Case-sensitive String ordering, so "B" (66) sorts before "a" (97).
            return str1.compareTo(str2);
        }
    }
}
