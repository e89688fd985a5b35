/*
 * Shows the logistics log of one order. The constructor fills the summary from its arguments and
 * requests the log, and onResponse turns each entry into a two-line row of time and description.
 */
package com.selvivik.view;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单物流（getOrderLog）：每行一条物流记录的时间与说明。
 */
public class ExpressView extends TitledListView {

	public ExpressView(Context context, AttributeSet attrs, String orderNumber, String userName) {
		super(context, attrs, "物流信息");
		// A null userName leaves out the consignee part, so only the order number shows.
		summaryView.setText("订单号：" + orderNumber + (userName == null ? "" : "  收货人：" + userName));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ordernumber", orderNumber);
		load("getOrderLog", params);
	}

	@Override
	protected void onResponse(String response) throws JSONException {
		List<String> rows = new ArrayList<String>();
		JSONArray list = new JSONObject(response).getJSONObject("info").getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject log = list.getJSONObject(i);
			rows.add(log.optString("time") + "\n" + log.optString("orderStateDesc"));
		}
		showRows(rows, "暂无物流信息");
	}
}
