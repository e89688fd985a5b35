/*
 * Sends the live-room requests through BaseRequest and reports each result as a MessageBean posted
 * under the caller's tag. Each public method hands a Volley method code, an API name, the
 * parameters, the tag and an optional arg to send, which builds the bean before the request goes
 * out. On a response that passes the bean's check, the info is turned into obj in one of two ways:
 * concernVideoOrAnchor copies its request parameter, and the APIs listed in TYPES are parsed with
 * Gson into the class mapped to them. Success and failure both end in post(bean).
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.ComprehensiveDataBean;
import com.selvivik.compere.bean.ComprehensiveMsgBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间的请求。getRequest / postRequest / sendRequest 以 tag 为接口名 (getWatchVideoPage,
 * checkHostLoginStatus, concernVideoOrAnchor, setHostLogOut), 其余方法的接口名同方法名。
 * 均为旧版格式 (info; 失败时 err_no, err_msg); 成功时 info 按接口解析到 obj, 调用时给的 arg 原样带回。
 */
public class RequestSender extends BaseRequest {
	private static final String TAG = "RequestSender";

	/** 接口名 -> info 解析成的类型 */
	private static final Map<String, Class<?>> TYPES = new HashMap<String, Class<?>>();

	static {
		// The API names act as lookup keys, so they must match exactly the api string given to
		// send; an API that is not in the map keeps a null obj even on success.
		TYPES.put("getWatchVideoPage", ComprehensiveDataBean.class);
		TYPES.put("getWatchPageComments", ComprehensiveDataBean.class);
		TYPES.put("getShowMsgByPage", ComprehensiveMsgBean.class);
		TYPES.put("checkHostLoginStatus", UserAccountInfoBean.class);
	}

	/**
	 * 0 and 1 are Volley's Request.Method.GET and POST codes; in these four methods the tag
	 * doubles as the API name.
	 */
	public void getRequest(Map<String, String> params, String tag, Object arg) {
		send(0, tag, params, tag, arg);
	}

	public void postRequest(Map<String, String> params, String tag) {
		send(1, tag, params, tag, null);
	}

	public void postRequest(Map<String, String> params, String tag, Object arg) {
		send(1, tag, params, tag, arg);
	}

	public void sendRequest(Map<String, String> params, String tag) {
		send(1, tag, params, tag, null);
	}

	/** 直播间评论: obj 为 ComprehensiveDataBean (pageComments) */
	public void getWatchPageComments(Map<String, String> params, String tag) {
		send(1, "getWatchPageComments", params, tag, null);
	}

	/** 群聊消息分页 (param 为 JSON: groupId, pageNo, ctime), tag 区分首页与更多: obj 为 ComprehensiveMsgBean (timestamp, msgs) */
	public void getShowMsgByPage(Map<String, String> params, String tag) {
		send(1, "getShowMsgByPage", params, tag, null);
	}

	/**
	 * The bean is built before the request so that both listeners post the same object, which
	 * carries the tag and the caller's arg.
	 */
	private void send(int method, final String api, final Map<String, String> params, final String tag, Object arg) {
		final MessageBean bean = new MessageBean(tag);
		bean.setArg(arg);
		executeString(method, api, params, tag, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, api + ":" + response);
				// obj is filled only when checkResponseCode accepts the response; otherwise the
				// bean is posted without it.
				if (bean.checkResponseCode(response)) {
					if ("concernVideoOrAnchor".equals(api)) {
						// 成功后的关注状态即请求的 concernType (1 已关注, 0 未关注)
						bean.setObj(params.get("concernType"));
					} else if (TYPES.containsKey(api)) {
						// JsonUtil.fromJson returns null for an empty or malformed info, so obj
						// can still be null after a successful code check.
						bean.setObj(JsonUtil.fromJson(bean.getInfo(), TYPES.get(api)));
					}
				}
				// Posting here and in the error listener means the caller hears back once per
				// request, whether or not it succeeded.
				post(bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e(TAG, "请求异常");
				post(bean);
			}
		});
	}
}
