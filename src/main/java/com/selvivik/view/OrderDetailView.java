/*
 * Shows one order's detail, fetched by the id held in MyOrderDtlActivity.dmzId, as a summary line
 * plus rows for the consignee, the payment method and each product. refreshData reloads, and
 * onPaySuccess marks the order as paid both at once and, through the paid flag, on later reloads.
 */
package com.selvivik.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvivik.activity.usercenter.MyOrderDtlActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情（getNewUserOrderDetail，按 MyOrderDtlActivity.dmzId）：订单号、状态、金额、收货信息与商品。
 * viewMode（查看模式）与 orderType（订单类型）由页面给出，详情按 dmzId 取。
 */
public class OrderDetailView extends TitledListView {

	/**
	 * Set by onPaySuccess and kept, so every later reply adds the paid marker to the summary.
	 */
	private boolean paid;

	public OrderDetailView(Context context, AttributeSet attrs, int viewMode, int orderType) {
		super(context, attrs, "订单详情");
		refreshData();
	}

	public void refreshData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("dmzId", MyOrderDtlActivity.dmzId);
		load("getNewUserOrderDetail", params);
	}

	/** 支付成功：摘要中标明已支付 */
	public void onPaySuccess() {
		paid = true;
		summaryView.append("（已支付）");
	}

	@Override
	protected void onResponse(String response) {
		List<String> rows = new ArrayList<String>();
		String emptyText = "";
		// Parsing errors are handled here rather than in the base class. Rows added before a
		// failure are still shown, and the failure text appears only when no row was added, for
		// example when info is missing.
		try {
			JSONObject info = new JSONObject(response).getJSONObject("info");
			summaryView.setText("订单号：" + info.optString("ordernumber") + "  实付：￥" + info.optString("payprice")
					+ (paid ? "（已支付）" : ""));
			rows.add("收货人：" + info.optString("consignee") + "  " + info.optString("mobile") + "\n" + info.optString("add"));
			rows.add("支付方式：" + info.optString("pay_name"));
			JSONArray goods = info.optJSONArray("prods");
			for (int i = 0; goods != null && i < goods.length(); i++) {
				JSONObject g = goods.getJSONObject(i);
				rows.add(g.optString("goodsName") + "  ×" + g.optString("buynumber"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			emptyText = "订单详情加载失败";
		}
		showRows(rows, emptyText);
	}
}
