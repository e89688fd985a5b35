/*
 * Sends the two calls of the set-password flow: a verification-code request under
 * "getCheckCodeNew" and an activation request under "activeTVUser". Each call creates its own bean
 * with the caller's Tag and shares it between a response listener and an error listener, which
 * post it back through this request. It uses the same "getCheckCodeNew" name as
 * UserRegisterRequest but its own listeners.
 */
package com.selvivik.compere.request;

import com.selvivik.compere.bean.MessageBean;

import java.util.Map;

/**
 * 设置密码
 *
 */
public class UserSetPassWordRequest extends BaseRequest {
	public static final String TAG = "UserSetPassWordRequest";

	/**
	 * 获取短信验证码
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用getCode的类的Tag
	 */
	public void getCode(Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("getCheckCodeNew", param, Tag, new UserSetPassWordCodeResponseListener(this, bean), new UserSetPassWordCodeErrorListener(this, bean));
	}

	/**
	 * 用户的激活
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用activeUser的类的Tag
	 */
	public void activeUser(Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("activeTVUser", param, Tag, new UserSetPassWordActiveResponseListener(this, bean), new UserSetPassWordActiveErrorListener(this, bean));
	}
}
