/*
 * Static null and emptiness checks for objects, lists, strings and JSON object text, with no
 * shared state.
 */
package com.selvivik.compere.utils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import java.util.List;

/**
 * 访问值的工具类
 */
public class AccessValueUtils {

	public static boolean verifyNull(Object object) {
		return object == null;
	}

	public static boolean verifyNullOrEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean verifyNullOrEmptyStr(String str) {
		return str == null || "".equals(str);
	}

	/**
	 * Unlike verifyNullOrEmptyStr, null gives false here, because "".equals(null) is false.
	 */
	public static boolean verifyEmptyStr(String str) {
		return "".equals(str);
	}

	/**
	 * Returns true for null or "", for text not wrapped in braces such as "[1]" or " {}", and for
	 * "{}", whose names() is null. "{\"a\":1}" gives false, and so does "{bad}", whose parse
	 * exception is caught.
	 */
	public static boolean verifyJSONObjectNull(String info) {
		try {
			if (verifyNullOrEmptyStr(info)) {// 为空直接返回为真
				return true;
			}
			if (!info.startsWith("{") || !info.endsWith("}")) {// 去掉头尾
																// 没有大括号的过滤掉
				return true;
			}
			JSONObject jsonObj = NBSJSONObjectInstrumentation.init(info);
			if (jsonObj != null && jsonObj.names() == null) {
				return true;
			}
		} catch (Exception e) {
			// 解析失败时视为非空
		}
		return false;
	}
}
