/*
 * Loads the signed-in user's coupons and shows one row per coupon with its name and amount,
 * optionally keeping only one status. The constructor sends the request through the base class
 * load, and onResponse later builds the rows and a count summary from the reply.
 */
package com.selvivik.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivik.launch.application.Huimai365Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券（getNewTicketList）：每行券名、面额与有效期；type 不为 null 时只列该状态的券
 * （1 未使用、2 已使用、3 已过期）。
 */
public class CouponListView extends TitledListView {

	private final String type;

	public CouponListView(Context context, AttributeSet attrs) {
		this(context, attrs, null);
	}

	public CouponListView(Context context, AttributeSet attrs, String type) {
		super(context, attrs, "我的优惠券");
		this.type = type;
		if (Huimai365Application.currentUser == null) {
			emptyView.setText("请先登录");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", Huimai365Application.currentUser.userId);
			load("getNewTicketList", params);
		}
	}

	@Override
	protected void onResponse(String response) throws JSONException {
		List<String> rows = new ArrayList<String>();
		JSONObject info = new JSONObject(response).getJSONObject("info");
		JSONArray list = info.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject coupon = list.getJSONObject(i);
			// optString returns an empty string for a missing type, so coupons without a type are
			// dropped whenever a filter is set. With type "2", only coupons whose type is "2"
			// stay.
			if (type == null || type.equals(coupon.optString("type"))) {
				rows.add(coupon.optString("ticket_nm") + "  ￥" + coupon.optString("total"));
			}
		}
		// The counts come straight from the server and are not recomputed from the filtered rows.
		summaryView.setText("可用 " + info.optString("canUseCount") + " 张，共 " + info.optString("count") + " 张");
		showRows(rows, "暂无优惠券");
	}
}
