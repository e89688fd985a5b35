/*
 * Process-wide singleton around one Volley RequestQueue. init must run before addRequest.
 * addRequest tags each request and queues it. A finished listener removes that tag from
 * RunningRequests.tags whenever Volley reports the request finished.
 */
package com.selvivik.compere.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley 请求队列: 请求以 handlerTag 为标记加入队列, 请求结束 (成功或失败) 后从正在执行的列表 RunningRequests.tags 中移除该标记。
 */
public class RequestController {
	private static RequestController instance;
	private RequestQueue requestQueue;

	public static synchronized RequestController getInstance() {
		if (instance == null) {
			instance = new RequestController();
		}
		return instance;
	}

	/** 创建请求队列, 只在第一次调用时生效 */
	public synchronized void init(Context context) {
		// Later calls, even with another Context, keep the first queue. Using the application
		// context keeps the queue from holding an activity.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
			requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
				@Override
				public void onRequestFinished(Request<Object> request) {
					RunningRequests.tags.remove(request.getTag());
				}
			});
		}
	}

	/** 加入请求队列 */
	public synchronized <T> void addRequest(Request<T> request, String tag) {
		request.setTag(tag);
		// init must have run first; otherwise requestQueue is null here and this throws
		// NullPointerException.
		requestQueue.add(request);
	}

}
