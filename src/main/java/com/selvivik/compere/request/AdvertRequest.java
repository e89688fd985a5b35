/*
 * getCmsCommonAdvert hands its endpoint name to requestAdverts, which is package-private so other
 * advert endpoints can reuse it. The success listener parses and then posts, and the error
 * listener posts the bean unfilled.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 运营位广告 (getCmsCommonAdvert, 参数 type 为广告位, 如 6 个人中心)。旧版格式, 成功时 obj 为 info
 * 中 list 解析出的 ArrayList<AdvertisementBean>; 每次调用都以 tag 发出一个 MessageBean。
 */
public class AdvertRequest extends BaseRequest {
	private static final String TAG = "AdvertRequest";

	public void getCmsCommonAdvert(Map<String, String> params, final String tag) {
		requestAdverts("getCmsCommonAdvert", params, tag);
	}

	/** 按接口名请求广告列表（运营位、频道轮播图共用）：成功时 obj 为 info 中 list 的 ArrayList<AdvertisementBean>。 */
	void requestAdverts(final String endpoint, Map<String, String> params, final String tag) {
		// The bean is made before the request, so both listeners post this same instance under the
		// caller's tag.
		final MessageBean bean = new MessageBean(tag);
		executeString(endpoint, params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, endpoint + ":" + response);
				// When the code check fails, obj stays unset but the bean is still posted, so
				// subscribers must handle a null obj.
				if (bean.checkResponseCode(response)) {
					Type type = new TypeToken<ArrayList<AdvertisementBean>>() {
					}.getType();
					// The list array is first cut out of info as a string, and Gson then builds
					// the typed list from the TypeToken.
					ArrayList<AdvertisementBean> adverts = JsonUtil.fromJson(JsonUtil.getJsonStr(bean.getInfo(), "list"), type);
					bean.setObj(adverts);
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				// A network error posts the same empty bean, so the waiting screen hears back
				// either way.
				post(bean);
			}
		});
	}
}
