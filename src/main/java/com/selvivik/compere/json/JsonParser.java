package com.selvivik.compere.json;

import com.selvivik.compere.utils.JsonUtil;

/**
 * JSON 解析 (如缓存的频道数据); 内容为空或格式不对时为 null。
 */
public class JsonParser {
	public static <T> T parseObject(String json, Class<T> type) {
		return JsonUtil.fromJson(json, type);
	}
}
