/*
 * Builds and dispatches every HTTP call for the request classes. executeString records the
 * handlerTag in RunningRequests.tags, builds the URL from CommonConfig.SERVER_URL, the model name
 * and Suffix, and passes the parameters through RequestDataUtil. It then creates a Volley
 * StringRequest, either GET with a query string or POST with form parameters, and hands it to
 * RequestController under the tag. Subclass listeners fill a MessageBean and call post, which
 * clears info and passes the bean to mEventBus. isRunning and its two aliases report whether a tag
 * is present in that shared collection.
 */
package com.selvivik.compere.request;

import c.a.a.c_2;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.selvivik.compere.base.CommonConfig;
import com.selvivik.compere.base.RequestController;
import com.selvivik.compere.base.RunningRequests;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;
import com.selvivik.compere.utils.RequestDataUtil;

import java.util.Map;
import java.util.Set;

/**
 * Request请求
 * <p>
 * 以String形式返回数据，结果通过EventBus发送，在需要用到的地方注册监听
 * 
 */
public class BaseRequest {
	
	/**
	 * Appended to every model name: "getBrandList" becomes SERVER_URL + "getBrandList.ugo". It is
	 * a per-instance field, so changing it affects only that request object.
	 */
	public String Suffix = ".ugo";

	/** 日志输出 */
	private final static String TAG = "BaseRequest";
	/**
	 * Used by post and, directly, by ChannelRequest's worker thread.
	 */
	protected c_2 mEventBus = c_2.a();

	/** 不带参数的请求，type为0时GET，为1时POST* */
	protected void executeString(int type, String modelName, final String handlerTag,
			Response.Listener<String> listener, Response.ErrorListener errorlister) {
		// The map is null here and still goes through RequestDataUtil.get in the full overload.
		executeString(type, modelName, null, handlerTag, listener, errorlister);
	}

	/** 带参数的请求，type为0时GET，为1时POST * */
	protected void executeString(int type, String modelName, final Map<String, String> map,
			final String handlerTag, Response.Listener<String> listener, Response.ErrorListener errorlister) {

		// 将handlerTag加入到正在执行的列表中
		if (!RunningRequests.tags.contains(handlerTag)) {
			// The contains check keeps a tag from being recorded twice when it is reused while
			// still listed.
			RunningRequests.tags.add(handlerTag);
		}
		// 拼接路径
		String url = CommonConfig.SERVER_URL + modelName + Suffix;
		StringRequest request = null;

		// Parameters always pass through RequestDataUtil.get, including a null map from the
		// parameterless overloads, and both GET and POST send its result rather than the caller's
		// map.
		Map<String, String> newMap = RequestDataUtil.get(map);

		if (type == 0) {
			// GET请求直接拼接参数
			url = getUrl(url, newMap);
			// Volley's Method.GET is 0 and POST is 1, so type is passed straight through as the
			// method.
			request = new StringRequest(type, url, listener, errorlister);
		} else if (1 == type) {
			// POST请求以表单参数提交
		    final Map<String, String> params = newMap;
			request = new StringRequest(1, url, listener, errorlister) {
				@Override
				protected Map<String, String> getParams() {
					// Volley calls getParams to build a POST form body; the map is captured in a
					// final local so the anonymous subclass can reach it.
					return params;
				}
			};

		} else {
			// Any other type only logs on this branch; no request is built.
			LogUtil.i(TAG, "Method TYPE:Only POST OR GET");

		}
		// Caching is turned off so a repeated GET with the same URL is not answered from Volley's
		// cache.
		request.setShouldCache(false);
		// Registered under handlerTag, the same key added to RunningRequests.tags above.
		RequestController.getInstance().addRequest(request, handlerTag);
	}

	/** post方法* */
	protected void executeString(String modelName, final String handlerTag,
			Response.Listener<String> listener, Response.ErrorListener errorlister) {
		// Parameterless POST shortcut.
		executeString(1, modelName, null, handlerTag, listener, errorlister);
	}

	protected void executeString(String modelName, final Map<String, String> map,
			final String handlerTag, Response.Listener<String> listener, Response.ErrorListener errorlister) {
		executeString(1, modelName, map, handlerTag, listener, errorlister);
	}

	/** 向url中加入参数* */
	protected String getUrl(String url, Map<String, String> data) {
		StringBuilder sb = new StringBuilder(url);
		// With {a=1, b=2} the result is url?a=1&b=2; an empty map returns the url unchanged, with
		// no "?". Pair order follows the map's entry iteration order.
		if (!data.isEmpty()) {
			sb.append("?");
		}
		Set<Map.Entry<String, String>> set = data.entrySet();

		String tempkey;
		String tempvalue;
		// The flag puts "&" only between pairs, never before the first.
		boolean first = true;
		for (Map.Entry<String, String> entry : set) {
			tempvalue = entry.getValue();
			tempkey = entry.getKey();
			if (first) {
				sb.append(tempkey).append("=").append(tempvalue);
				first = false;
			} else {
				sb.append("&").append(tempkey).append("=").append(tempvalue);
			}
		}
		LogUtil.i(TAG, "http request:" + sb.toString());
		return sb.toString();

	}

	/** 判断是否存在相同的handlerTag* */
	public boolean isRunning( String handlerTag) {
		return RunningRequests.tags.contains(handlerTag);
	}

	/** 同 isRunning, 界面以这两个名字询问 */
	public boolean isRequesting(String handlerTag) {
		// Delegates to isRunning.
		return isRunning(handlerTag);
	}

	public boolean isRequestRunning(String handlerTag) {
		// Delegates to isRunning.
		return isRunning(handlerTag);
	}

	/** 清空info后通过EventBus发送* */
	protected void post(MessageBean bean){
		// Clearing info means a receiver sees only obj and the code state, so listeners must move
		// any data they need from info into obj before calling post.
		bean.setInfo(null);
		mEventBus.c(bean);
	}
}
