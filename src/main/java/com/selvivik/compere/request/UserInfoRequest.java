package com.selvivik.compere.request;

import java.util.Map;

/**
 * 个人中心的请求, 与 UserCenterRequest 同一组接口: 用户信息 getNewUserBaseInfo (getUserBaseInfo),
 * 个人中心概览 getUserCenterOverviewData, 订单概览 getUserOrderOverviewData (obj 均为 UserOrderOverViewBean)。
 */
public class UserInfoRequest extends UserCenterRequest {

	public void getUserCenterOverview(Map<String, String> params, String tag) {
		getUserPoints(params, tag);
	}

	public void getOrderOverview(Map<String, String> params, String tag) {
		getWaitingNums(params, tag);
	}
}
