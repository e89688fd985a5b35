/*
 * Loads a brand's goods list by POST to getBrandList, parsing the info into a BrandGoodsBean
 * stored as obj when the code check passes.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.BrandGoodsBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 品牌商品
 * 
 */
public class BrandGoodsRequest extends BaseRequest {
	private final String TAG = "BrandGoodsRequest";

	/** 品牌商品数据* */
	public void getData(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		executeString("getBrandList", map, handlerTag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getData:" + response);
				if (bean.checkResponseCode(response)) {
					// Parsed only after a passing code check; otherwise obj stays unset, but the
					// bean is still posted so the caller always gets a reply for handlerTag.
					BrandGoodsBean beanData = JsonUtil.fromJson(bean.getInfo(),
							BrandGoodsBean.class);
					bean.setObj(beanData);
				}
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				// Failures post the same bean without a code check or obj.
				post(bean);
			}
		});

	}
}
