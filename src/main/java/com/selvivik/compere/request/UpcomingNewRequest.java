/*
 * Sends three brand-related calls for the new-product preview screen through
 * BaseRequest.executeString: fetching the preview data, and adding or removing a favorite brand.
 * Each call creates a MessageBean keyed by the caller's tag, and both Volley listeners capture it.
 * Whichever listener runs hands that bean to post, so callers match results by tag rather than by
 * a return value. Only getData parses a payload; focus and removeFocus report only what
 * checkResponseCode records in the bean.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UpcomingNewDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 新品预告相关的request
 * 
 */
public class UpcomingNewRequest extends BaseRequest {
	private final String TAG = "UpcomingNewRequest";

	/**
	 * 获取数据
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void getData(final Map<String, String> param, final String tag) {
		// The bean is created before the request so the error listener can still post a bean with
		// the same tag when no response arrives.
		final MessageBean messageBean = new MessageBean(tag);
		executeString("getPreNew", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getData:" + response);
				if (messageBean.checkResponseCode(response)) {
					// The info text is parsed into UpcomingNewDataBean only when the code check
					// passes; otherwise this method never sets obj and the bean is posted as is.
					UpcomingNewDataBean upcomingNewDataBean = JsonUtil.fromJson(messageBean.getInfo(), UpcomingNewDataBean.class);
					messageBean.setObj(upcomingNewDataBean);
				}
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				post(messageBean);
			}
		});
	}

	/**
	 * 添加关注
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void focus(final Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("addFavoriteBrand", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "focus:" + response);
				messageBean.checkResponseCode(response);
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				post(messageBean);
			}
		});
	}

	/**
	 * 取消关注
	 * @param param 参数
	 * @param tag event标识符
	 */
	public void removeFocus(final Map<String, String> param, final String tag){
		final MessageBean messageBean = new MessageBean(tag);
		executeString("removeFavoriteBrand", param, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "removeFocus:" + response);
				messageBean.checkResponseCode(response);
				post(messageBean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				post(messageBean);
			}
		});
	}
}
