/*
 * Builds the parameter map for a request by copying the caller's non-null values and then adding
 * channel and version when the caller has not set them.
 */
package com.selvivik.compere.utils;

import android.text.TextUtils;

import com.selvivik.compere.Presenter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 调用方的参数 (可为 null; 值为 null 的参数不发送) 加上公共参数渠道名 channel 与版本号 version (由 Presenter 取得)。
 */
public class RequestDataUtil {
	public static Map<String, String> get(Map<String, String> map) {
		// LinkedHashMap keeps the caller's order, and the common parameters come after it.
		Map<String, String> data = new LinkedHashMap<String, String>();
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (entry.getValue() != null) {
					data.put(entry.getKey(), entry.getValue());
				}
			}
		}
		// A channel given by the caller wins over Presenter's.
		putIfAbsent(data, "channel", Presenter.CHANNEL_NAME);
		putIfAbsent(data, "version", Presenter.mobileBean == null ? null : Presenter.mobileBean.apkVersion);
		return data;
	}

	private static void putIfAbsent(Map<String, String> data, String key, String value) {
		// A key is left out when it is already present or its value is null or empty.
		if (!data.containsKey(key) && !TextUtils.isEmpty(value)) {
			data.put(key, value);
		}
	}
}
