package com.selvivik.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口应答的解析（同 JsonUtil）；getValue 与 parseOrderDetails 不抛异常，供旧版页面在后台任务中直接取值。
 */
public class JsonValueUtil extends JsonUtil {

    /** 取 key 的值（文本）；应答不是 JSON 对象或没有该 key 时为 null */
    public static String getValue(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** 订单详情列表（info 中 list 的文本，一个 JSON 数组） */
    public static java.util.List<com.selvivik.compere.bean.OrderDetailInfo> parseOrderDetails(String list) {
        java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.selvivik.compere.bean.OrderDetailInfo>>() {
        }.getType();
        return new com.google.gson.Gson().fromJson(list, type);
    }
}
