/*
 * Handles a successful password-update reply and logs it under a "getCode" prefix. Only when
 * checkResponseCode passes does it parse the bean's info into a UserBean. It then posts the bean
 * through UserUpdatePassRequest either way, so a failed check arrives without that object.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

class UserUpdatePassResponseListener implements Response.Listener<String> {
	final UserUpdatePassRequest request;
	final MessageBean bean;
	UserUpdatePassResponseListener(UserUpdatePassRequest request , MessageBean bean){
		this.request = request;
		this.bean = bean;
	}

	@Override
	public void onResponse(String response) {
		LogUtil.i(UserUpdatePassRequest.TAG, "getCode" + response);
		if (bean.checkResponseCode(response)) { // 返回成功
			bean.setObj(JsonUtil.fromJson(bean.getInfo(), UserBean.class));
		}
		request.post(bean);
	}
}
