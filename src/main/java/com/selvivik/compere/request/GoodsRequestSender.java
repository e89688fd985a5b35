package com.selvivik.compere.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类商品 (getGoodsByCatalogId): 与 ProductClassifyRequest 同一个接口, 参数为 JSON 字符串
 * ({"paramOptions":{pageNo, categoryId, sortList, categoryList, brandList, selectList}}), 以表单参数
 * param 提交; 成功时 obj 为 GoodsSummaryInfoBean (一页商品)。
 */
public class GoodsRequestSender extends ProductClassifyRequest {

	public void sendRequest(String json, String tag) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("param", json);
		getData(params, tag);
	}
}
