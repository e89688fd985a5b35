package com.selvivik.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvivik.compere.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口应答的解析。应答为 JSON 对象：成功时带 "info"（有的接口另带 "code"，"0" 为成功），
 * 出错时带 "err_msg" 与 "err_no"。出错提示以 Message.what = -2、obj = 提示文字交给页面的 Handler。
 */
public class JsonUtil {

    /** 应答中出错提示交给 Handler 时的 what */
    public static final int WHAT_ERROR_MESSAGE = -2;

    /** 取 key 的值（文本）；应答不是 JSON 对象或没有该 key 时抛 JSONException */
    public static String getString(String json, String key) throws JSONException {
        return new JSONObject(json).getString(key);
    }

    /** 应答为空或带 err_msg 即为出错 */
    public static boolean hasError(String json) {
        return TextUtils.isEmpty(json) || json.contains("err_msg");
    }

    public static boolean isError(String json) {
        return hasError(json);
    }

    public static boolean isErrorResponse(String json) {
        return hasError(json);
    }

    public static boolean isEmpty(String json) {
        return TextUtils.isEmpty(json);
    }

    /** 出错提示 err_msg，没有时为空串 */
    public static String getErrorMessage(String json) throws JSONException {
        return new JSONObject(json).optString("err_msg");
    }

    /** 出错代号 err_no，没有时为 -1 */
    public static int getErrorCode(String json) throws JSONException {
        return new JSONObject(json).optInt("err_no", -1);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    /** 把应答中的出错提示交给 Handler 显示 */
    public static void sendErrorMessage(String json, Handler handler) throws JSONException {
        handler.obtainMessage(WHAT_ERROR_MESSAGE, getErrorMessage(json)).sendToTarget();
    }

    /** 请求失败时把 MessageBean 中的出错提示交给 Handler 显示 */
    public static void checkJsonCode(MessageBean msg, Handler handler) throws JSONException {
        Message message = handler.obtainMessage(WHAT_ERROR_MESSAGE, msg.getErrorMsg());
        message.arg1 = msg.getErrorNo();
        message.sendToTarget();
    }

    /** 请求失败时以 Toast 显示 MessageBean 中的出错提示 */
    public static void checkJsonCode(MessageBean msg, android.content.Context context) throws JSONException {
        if (!TextUtils.isEmpty(msg.getErrorMsg())) {
            Toast.makeText(context, msg.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
