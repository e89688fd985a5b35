/*
 * Takes the raw reply of a successful verification-code call from UserSetPassWordRequest.getCode,
 * logs it, runs checkResponseCode on the shared bean and posts the bean whatever the check
 * returned.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

class UserSetPassWordCodeResponseListener implements Response.Listener<String> {
	final UserSetPassWordRequest request;
	final MessageBean bean;

	UserSetPassWordCodeResponseListener(UserSetPassWordRequest request, MessageBean bean) {
		this.request = request;
		this.bean = bean;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.i(UserSetPassWordRequest.TAG, "getCode" + response);
		bean.checkResponseCode(response);
		request.post(bean);
	}
}
