/*
 * Takes the raw reply of a successful verification-code call from UserRegisterRequest.getCode,
 * logs it, runs checkResponseCode on the shared bean and posts the bean.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

class UserRegisterCodeResponseListener implements Response.Listener<String> {
	final UserRegisterRequest request;
	final MessageBean bean;

	UserRegisterCodeResponseListener(UserRegisterRequest request, MessageBean bean) {
		this.request = request;
		this.bean = bean;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.i(UserRegisterRequest.TAG, "getCheckCodeNew" + response);
		// The boolean result is ignored, so the bean is posted whether or not the code passed.
		bean.checkResponseCode(response);
		request.post(bean);
	}
}
