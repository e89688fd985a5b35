/*
 * Sends the login parameters to userLogin and posts a MessageBean tagged with the caller's method
 * string. When the response code check passes, the info is parsed into a UserBean and attached as
 * the bean's object.
 */
package com.selvivik.compere.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * @Description 用户登陆请求接口
 */
public class UserLoginRequest extends BaseRequest {

	private final String TAG = "UserLoginRequest";

	public void getData(Map<String, String> map, final String method) {
		final MessageBean bean = new MessageBean(method);
		executeString("userLogin", map, method,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, "用户登陆返回数据:" + response);
						if (bean.checkResponseCode(response)) {
							bean.setObj(JsonUtil.fromJson(bean.getInfo(), UserBean.class));
						}
						post(bean);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request posts the bean with no UserBean attached, which is the
						// same outcome receivers see when the code check fails.
						LogUtil.i(TAG, "请求异常");
						post(bean);
					}
				});
	}

}
