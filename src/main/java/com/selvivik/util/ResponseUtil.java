/*
 * Wraps JsonUtil for server responses so that JSON errors become null or empty strings instead of
 * exceptions. Callers can then read a key, test for success and pick the message to show without a
 * try/catch.
 */
package com.selvivik.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口应答的解析（同 JsonUtil）。
 */
public class ResponseUtil extends JsonUtil {

    /** 取 key 的值（文本）；应答不是 JSON 对象或没有该 key 时为 null */
    public static String getString(String json, String key) {
        try {
            return JsonUtil.getString(json, key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 没有出错即为成功 */
    public static boolean checkResponse(String json) {
        return !hasError(json);
    }

    /** 应答中给用户看的提示：出错时为 err_msg，成功时为 info 中的 message */
    public static String getMessage(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // An err_msg key takes priority over info, even when the response also carries info.
            if (obj.has("err_msg")) {
                return obj.getString("err_msg");
            }
            JSONObject info = obj.optJSONObject("info");
            // When info is missing, the result is the empty string rather than null.
            return info == null ? "" : info.optString("message");
        } catch (JSONException e) {
            return "";
        }
    }
}
