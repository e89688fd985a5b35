package com.selvivik.util;

import org.json.JSONException;

/**
 * 接口应答的解析（同 JsonUtil）。
 */
public class JsonUtil2 extends JsonUtil {

    public static String getValue(String json, String key) throws JSONException {
        return getString(json, key);
    }

    /** 订单详情列表（info 中的 list） */
    public static java.util.List<com.selvivik.compere.bean.OrderDetailInfo> parseOrderDetails(String info) throws JSONException {
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.selvivik.compere.bean.OrderDetailInfo>>() {
        }.getType();
        return new com.google.gson.Gson().fromJson(getString(info, "list"), type);
    }
}
