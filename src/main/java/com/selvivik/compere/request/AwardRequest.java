/*
 * Fetches award data. getAwardInfo posts to getAward and parses the info into a UserCouponBean,
 * while getInvieteDetail asks getAwardDetail by GET and passes the raw info string on as obj. Both
 * post their bean on success and on failure alike.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserCouponBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 发奖
 * 
 */
public class AwardRequest extends BaseRequest {
	public static final String TAG = AwardRequest.class.getName();

	/** 发放优惠券信息* */
	public void getAwardInfo(Map<String, String> map, final String handlerTag) {

		final MessageBean bean = new MessageBean(handlerTag);
		executeString("getAward", map, handlerTag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				LogUtil.i(TAG, "getAwardInfo" + response);
				if (bean.checkResponseCode(response)) {
					// Parsed before post, since post clears info; on a failed code check obj stays
					// unset.
					UserCouponBean beandata = JsonUtil.fromJson(bean.getInfo(),
							UserCouponBean.class);
					bean.setObj(beandata);
				}
				post(bean);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.i(TAG, "请求异常");
				post(bean);

			}
		});
	}

	/** 获取邀请码的详情* */
	public void getInvieteDetail(Map<String, String> map, final String handlerTag) {
		final MessageBean bean = new MessageBean(handlerTag);
		// Type 0 sends this as GET, with the parameters in the query string.
		executeString(0, "getAwardDetail", map, handlerTag,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtil.i(TAG, "getInvieteDetail" + response);
						if (bean.checkResponseCode(response)) {
							// Info is copied into obj because post sets info to null; without this
							// step the receiver would get no detail text.
							bean.setObj(bean.getInfo());
						}
						post(bean);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.i(TAG, "请求异常");
						post(bean);

					}
				});
	}
}
