/*
 * Turns a successful score reply into data on the shared bean, then posts the bean through
 * UserScoreRequest. When checkResponseCode passes, the bean's info text becomes a
 * UserCenterIntegralBean, and two point totals go into an ordered map. When the check fails, the
 * bean is posted without either.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserCenterIntegralBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

class UserScoreResponseListener implements Response.Listener<String> {
	final UserScoreRequest request;
	final MessageBean bean;

	UserScoreResponseListener(UserScoreRequest request, MessageBean bean) {
		this.request = request;
		this.bean = bean;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.i(UserScoreRequest.TAG, "getScore" + response);
		if (bean.checkResponseCode(response)) { // 返回成功
			bean.setObj(JsonUtil.fromJson(bean.getInfo(), UserCenterIntegralBean.class));
			// Both totals are read from the whole response string, not from getInfo like the
			// object above.
			String canUseIntegral = JsonUtil.getJsonStr(response, "canUseIntegral");// 可用积分
			String frostIntegral = JsonUtil.getJsonStr(response, "frostIntegral");// 冻结积分
			// Keys are positions: 0 holds usable points and 1 holds frozen points. LinkedHashMap
			// keeps that insertion order when a receiver iterates the map.
			Map<Integer, String> map = new LinkedHashMap<Integer, String>();
			map.put(0, canUseIntegral);
			map.put(1, frostIntegral);
			bean.setArg(map);// 通过map传递一些参数
		}
		request.post(bean);
	}
}
