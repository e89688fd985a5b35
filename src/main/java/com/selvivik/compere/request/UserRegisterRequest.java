/*
 * Starts the two registration calls through executeString: a verification-code request under the
 * "getCheckCodeNew" name and a sign-up request under "userRegister". Each call builds a fresh bean
 * tagged with the caller's Tag and gives that same bean to both its response listener and its
 * error listener. Whichever listener runs therefore posts that one object back through this
 * request.
 */
package com.selvivik.compere.request;

import com.selvivik.compere.bean.MessageBean;

import java.util.Map;

/**
 * 用户注册相关的请求
 */
public class UserRegisterRequest extends BaseRequest {
	public static final String TAG = "UserRegisterRequest";

	/**
	 * 获取短信验证码
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用getCode的类的Tag
	 */
	public void getCode(final Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("getCheckCodeNew", param, Tag, new UserRegisterCodeResponseListener(this, bean), new UserRegisterCodeErrorListener(this, bean));
	}

	/**
	 * 用户注册
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用register的类的Tag
	 */
	public void register(final Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("userRegister", param, Tag, new UserRegisterResponseListener(this, bean), new UserRegisterErrorListener(this, bean));
	}

}
