package com.selvivik.compere.task;

import com.selvivik.compere.request.HomePageRequest;

/**
 * TV 直播频道数据 (goods/getTvChannelInfo), 与首页推荐同一格式, 结果为 RecommendedBean。
 */
public class TvChannelTask extends HomePageRequest {
	public void request(String json, String tag) {
		sendRecommended("goods/getTvChannelInfo", json, tag);
	}
}
