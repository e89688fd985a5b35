/*
 * Gives the older pages more names for JsonUtil: getValue reads a key, while sendError and
 * handleError both post err_msg to the page's Handler.
 */
package com.selvivik.util;

import android.os.Handler;

import org.json.JSONException;

/**
 * 接口应答的解析（同 JsonUtil）。
 */
public class JsonUtils extends JsonUtil {

    public static String getValue(String json, String key) throws JSONException {
        return getString(json, key);
    }

    public static void sendError(String json, Handler handler) throws JSONException {
        sendErrorMessage(json, handler);
    }

    public static void handleError(String json, Handler handler) throws JSONException {
        sendErrorMessage(json, handler);
    }
}
