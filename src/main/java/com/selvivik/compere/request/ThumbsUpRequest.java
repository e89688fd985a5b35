/*
 * Sends a like or unlike on a comment and posts a MessageBean under the tag. The caller's JSON
 * string is sent as the single form parameter param, and the bean is posted after a response or
 * after a network error.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论点赞 / 取消点赞 (goods/thumbsupComment)。参数为 JSON 字符串 (goodsId, commentId, operateType
 * Y 点赞 / N 取消), 以表单参数 param 提交; 返回新版格式 (action_status, error_code, show_err_msg),
 * 界面只看状态与错误信息。
 */
public class ThumbsUpRequest extends BaseRequest {
	private static final String TAG = "ThumbsUpRequest";

	public void thumbsupComment(String json, final String tag) {
		final MessageBean bean = new MessageBean(tag);
		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON body goes into one form field and is not split into separate parameters.
		params.put("param", json);
		// This call gives no method code, unlike the five-argument calls in RequestSender.
		executeString("goods/thumbsupComment", params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "thumbsupComment:" + response);
				// The bean is posted whatever the check returns; no obj is parsed here.
				bean.checkResponseCode(response, null);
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
