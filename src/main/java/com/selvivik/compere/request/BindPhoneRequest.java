package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 绑定手机: 取短信验证码 (getCheckCode) 与提交验证码完成绑定 (validateCheckCode, checkCodeType 2 为绑定
 * 手机, 带 userId)。不经 MessageBean: 服务端返回的原文 (成功时 code 为 "0", 失败时 err_no, err_msg)
 * 交给回调; 网络失败时回调得到 null。
 */
public class BindPhoneRequest extends BaseRequest {
	private static final String TAG = "BindPhoneRequest";
	private final BindPhoneCallback callback;

	public BindPhoneRequest(BindPhoneCallback callback) {
		this.callback = callback;
	}

	public void requestCheckCode(Map<String, String> params, String flag) {
		send(RequestUrlConst.GET_CHECK_CODE, params, flag);
	}

	public void bindPhone(Map<String, String> params, String flag) {
		send(RequestUrlConst.VALIDATE_CHECKCODE, params, flag);
	}

	private void send(final String api, Map<String, String> params, final String flag) {
		executeString(api, params, flag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, api + ":" + response);
				callback.onResult(response, flag);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				callback.onResult(null, flag);
			}
		});
	}

	/** 请求结束时调用: response 为服务端原文, 网络失败时为 null; flag 为请求时给的标记 */
	public interface BindPhoneCallback {
		void onResult(String response, String flag);
	}
}
