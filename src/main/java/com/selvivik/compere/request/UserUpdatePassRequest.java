/*
 * Sends the password change under the "userUpdate" name, though the method is called getInfo. A
 * new bean tagged with the caller's Tag is shared by both listeners, and whichever runs posts it
 * back.
 */
package com.selvivik.compere.request;

import com.selvivik.compere.bean.MessageBean;

import java.util.Map;

/**
 * 忘记密码（修改密码）
 *
 */
public class UserUpdatePassRequest extends BaseRequest {
	public static final String TAG = "UserUpdatePassword";

	/**
	 * 修改密码
	 *
	 * @param param
	 *            请求的参数
	 * @param Tag
	 *            调用getInfo的类的Tag
	 */
	public void getInfo(Map<String, String> param, final String Tag) {
		MessageBean bean = new MessageBean(Tag);
		executeString("userUpdate", param, Tag, new UserUpdatePassResponseListener(this, bean), new UserUpdatePassErrorListener(this, bean));
	}
}
