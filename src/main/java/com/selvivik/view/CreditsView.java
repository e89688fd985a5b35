/*
 * Loads the signed-in user's points record and shows a summary of usable and frozen points above
 * one row per entry. Without a signed-in user no request is sent and only a sign-in prompt is
 * shown.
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
 * 我的积分（getNewUserScoreDtl）：可用与冻结的积分，及每条积分明细。
 */
public class CreditsView extends TitledListView {

	public CreditsView(Context context) {
		super(context, null, "我的积分");
		if (Huimai365Application.currentUser == null) {
			emptyView.setText("请先登录");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", Huimai365Application.currentUser.userId);
			load("getNewUserScoreDtl", params);
		}
	}

	@Override
	protected void onResponse(String response) throws JSONException {
		List<String> rows = new ArrayList<String>();
		JSONObject info = new JSONObject(response).getJSONObject("info");
		// The summary is set before the list is read, so a reply without a list still updates it
		// while the base class reports a load failure.
		summaryView.setText("可用积分 " + info.optString("canUseIntegral") + "，冻结积分 " + info.optString("frostIntegral"));
		JSONArray list = info.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject log = list.getJSONObject(i);
			rows.add(log.optString("msg") + "  " + log.optString("score") + "\n" + log.optString("time"));
		}
		showRows(rows, "暂无积分明细");
	}
}
