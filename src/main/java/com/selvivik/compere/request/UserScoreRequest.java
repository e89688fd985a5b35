/*
 * Fetches the user's points by sending the parameters under the "getNewUserScoreDtl" name. A fresh
 * bean tagged with the caller's Tag is shared by the response and error listeners, and whichever
 * one runs posts it back through this request.
 */
package com.selvivik.compere.request;

import com.selvivik.compere.bean.MessageBean;

import java.util.Map;

/**
 * 获取用户积分
 */
public class UserScoreRequest extends BaseRequest {
	public static final String TAG = "UserScoreRequest";

	/**
	 * 获取用户积分信息
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用getScore的类的Tag
	 */
	public void getScore(Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("getNewUserScoreDtl", param, Tag, new UserScoreResponseListener(this, bean), new UserScoreErrorListener(this, bean));

	}
}
