package com.selvivik.compere.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvivik.compere.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON 工具: Gson 解析、取字段、处理服务端错误信息。
 */
public class JsonUtil {
	/** 界面用的 Android 对象 (如频道图标的 Drawable) 不在 JSON 中, 解析时跳过这些字段 */
	private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return f.getDeclaredClass().getName().startsWith("android.");
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}).create();

	/** Gson 解析, json 为空或格式不对时为 null */
	public static <T> T fromJson(String json, Class<T> type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (Exception e) {
			LogUtil.e("JsonUtil", "fromJson " + type.getSimpleName() + ": " + e.getMessage());
			return null;
		}
	}

	/** Gson 按泛型类型 (如 TypeToken 给出的列表类型) 解析, json 为空或格式不对时为 null */
	public static <T> T fromJson(String json, Type type) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return GSON.fromJson(json, type);
		} catch (Exception e) {
			LogUtil.e("JsonUtil", "fromJson " + type + ": " + e.getMessage());
			return null;
		}
	}

	/** json 对象中 key 对应的值 (对象、数组原样为字符串); 没有该字段或 json 无法解析时为 "" */
	public static String getJsonStr(String json, String key) {
		if (TextUtils.isEmpty(json) || key == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject(json);
			return object.isNull(key) ? "" : object.get(key).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/** 服务端错误信息经 handler 交给页面: what 为错误码, obj 为错误信息 */
	public static void checkJsonCode(MessageBean bean, Handler handler) throws JSONException {
		Message msg = handler.obtainMessage(bean.getErrorNo(), errorMessage(bean));
		handler.sendMessage(msg);
	}

	/** 服务端错误信息以 Toast 显示 */
	public static void checkJsonCode(MessageBean bean, Context context) throws JSONException {
		Toast.makeText(context, errorMessage(bean), Toast.LENGTH_SHORT).show();
	}

	/** 错误信息本身是 JSON ({"err_msg":...}) 时取其中的 err_msg */
	private static String errorMessage(MessageBean bean) throws JSONException {
		String msg = bean.getErrorMsg();
		if (msg != null && msg.trim().startsWith("{")) {
			JSONObject object = new JSONObject(msg);
			msg = object.optString("err_msg", msg);
		}
		return msg;
	}
}
