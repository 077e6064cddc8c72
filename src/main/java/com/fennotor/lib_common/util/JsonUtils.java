/*
 * Bridges net.sf.json objects to beans through one shared Gson instance, and adds two small
 * helpers: a reverse map lookup and a two-decimal amount format.
 */
package com.fennotor.lib_common.util;

import com.google.gson.Gson;

import net.sf.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * JSON与Map的转换工具
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * JSON对象转为bean，字段按名称对应，嵌套对象和列表一并转换
     */
    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        return GSON.fromJson(json.toString(), clazz);
    }

    /**
     * 按值反查键，如{1:"男",2:"女"}中"女"得到2；没有时返回null
     */
    public static Integer getKeyByValue(Map<Integer, String> map, String value) {
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            // A null argument never matches, so it returns null; with duplicate values, the first
            // key in the map's iteration order wins.
            if (entry.getValue() != null && entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 金额保留两位小数，如12.5得到"12.50"
     */
    public static String formatAmount(double amount) {
        // Locale.CHINA keeps '.' as the decimal separator whatever the device locale is.
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
