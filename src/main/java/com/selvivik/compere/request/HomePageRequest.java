/*
 * Posts a JSON parameter string to a recommended-data endpoint and publishes a MessageBean. send
 * fixes the home-page endpoint, while sendRecommended is protected so subclasses can run the same
 * flow against another api.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RecommendedBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页推荐位数据 (goods/getHomePageInfo)。请求参数为 JSON 字符串, 以表单参数 param 提交;
 * 返回新版格式 (action_status, data), data 解析为 RecommendedBean 并整理后随 MessageBean 发出。
 */
public class HomePageRequest extends BaseRequest {
	private static final String TAG = "HomePageRequest";

	public void send(String json, String tag) {
		sendRecommended("goods/getHomePageInfo", json, tag);
	}

	/** 请求推荐格式的数据, 成功、失败、网络异常都以 tag 发出一个 MessageBean */
	protected void sendRecommended(String api, String json, final String tag) {
		final MessageBean bean = new MessageBean(tag);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON string travels in a single form field named param.
		params.put("param", json);
		executeString(api, params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "返回数据:" + response);
				// The two-argument code check is used here because the new format carries its
				// payload in data rather than info.
				if (bean.checkResponseCode(response, null)) {
					RecommendedBean data = JsonUtil.fromJson(bean.getData(), RecommendedBean.class);
					// recommendedProcessData runs only on a parsed object, and a failed parse
					// still sets obj to null.
					if (data != null) {
						data.recommendedProcessData();
					}
					bean.setObj(data);
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}
		});
	}
}
