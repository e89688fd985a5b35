package com.selvivik.compere.request;

import java.util.Map;

/**
 * H5 专题的分享信息 (getH5SharingInfo, 参数 url): 与 H5ShareRequest 同一个接口; 成功时 obj 为 H5ShareBean。
 */
public class ShareInfoRequester extends H5ShareRequest {

	public void request(Map<String, String> params, String tag) {
		getData(params, tag);
	}
}
