/*
 * Requests recommended goods and posts a MessageBean whose obj is only the page's list.
 * requestRecommendGoods is a plain alias that forwards to getRecommendGoods.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 猜你喜欢 (getRecommendGoodsByType, 参数 type, userId)。旧版格式, 成功时 obj 为 info 的 list
 * (List<GoodsSummaryInfoBean>); 每次调用都以 tag 发出一个 MessageBean。
 */
public class GoodsApiRequest extends BaseRequest {
	private static final String TAG = "GoodsApiRequest";

	public void getRecommendGoods(Map<String, String> params, final String tag) {
		final MessageBean bean = new MessageBean(tag);
		executeString("getRecommendGoodsByType", params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getRecommendGoodsByType:" + response);
				if (bean.checkResponseCode(response)) {
					// info is parsed as a whole page, and only its list is kept.
					GoodsSummaryInfoBean page = JsonUtil.fromJson(bean.getInfo(), GoodsSummaryInfoBean.class);
					// A null page, for example from unparseable info, leaves obj null instead of
					// throwing on getList.
					bean.setObj(page == null ? null : page.getList());
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				// An error posts the bean with no obj set.
				post(bean);
			}
		});
	}

	/** 同 getRecommendGoods */
	public void requestRecommendGoods(Map<String, String> params, String tag) {
		getRecommendGoods(params, tag);
	}
}
