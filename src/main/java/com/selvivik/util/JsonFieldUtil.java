/*
 * Gives the older pages alternative names for the JsonUtil readers: three names for getString and
 * two for Gson parsing.
 */
package com.selvivik.util;

import org.json.JSONException;

/**
 * 接口应答的解析（同 JsonUtil）。
 */
public class JsonFieldUtil extends JsonUtil {

    public static String getValue(String json, String key) throws JSONException {
        return getString(json, key);
    }

    public static String getField(String json, String key) throws JSONException {
        return getString(json, key);
    }

    public static String getJsonString(String json, String key) throws JSONException {
        return getString(json, key);
    }

    /**
     * Gson parsing that declares no checked exception, unlike the getters above.
     */
    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }
}
