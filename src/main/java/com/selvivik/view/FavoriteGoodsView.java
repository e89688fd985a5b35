/*
 * Lists the signed-in user's favorite goods by name and price. refresh, also run by the
 * constructor, sends a new request, and the base class cancels any request still running.
 */
package com.selvivik.view;

import android.content.Context;

import com.selvivik.launch.application.Huimai365Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已收藏的商品（getFavoriteGoods）：每行商品名称与价格。refresh 重新加载。
 */
public class FavoriteGoodsView extends TitledListView {

	public FavoriteGoodsView(Context context) {
		super(context, null, "我的收藏");
		refresh();
	}

	public void refresh() {
		if (Huimai365Application.currentUser == null) {
			emptyView.setText("请先登录");
			// Without a user no request is sent and the list is left as it was; only the prompt
			// text changes.
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", Huimai365Application.currentUser.userName);
		params.put("pageIndex", "1");
		// Only the first page of at most 50 items is requested.
		params.put("pageSize", "50");
		load("getFavoriteGoods", params);
	}

	@Override
	protected void onResponse(String response) throws JSONException {
		List<String> rows = new ArrayList<String>();
		JSONArray list = new JSONObject(response).getJSONObject("info").getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject goods = list.getJSONObject(i);
			rows.add(goods.optString("goodsName") + "  ￥" + goods.optString("price"));
		}
		showRows(rows, "还没有收藏商品");
	}
}
