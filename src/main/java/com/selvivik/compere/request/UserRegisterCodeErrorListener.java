/*
 * Takes a failed verification-code call started by UserRegisterRequest.getCode, logs it, and posts
 * the shared bean back through that request. The VolleyError is dropped, and no response code is
 * checked on this path.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

class UserRegisterCodeErrorListener implements Response.ErrorListener {
	final UserRegisterRequest request;
	final MessageBean bean;

	UserRegisterCodeErrorListener(UserRegisterRequest request, MessageBean bean) {
		this.request = request;
		this.bean = bean;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.i(UserRegisterRequest.TAG, "请求异常");
		request.post(bean);
	}
}
