/*
 * Fetches the rule text with terminalType 2 in the background and puts info.desc into the
 * activity's ruleText. A null response, an error response or a parse exception gives null, and the
 * text view then keeps its current content.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;

/**
 * 领取红包页的活动说明（getCouponTitle），显示在规则区。
 */
class LoadRedPacketRuleTask extends AsyncTask<Void, Void, String> {
    private final TakeRedPacketActivity activity;

    LoadRedPacketRuleTask(TakeRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("terminalType", "2");
        String result = NetworkUtil.request("getCouponTitle", query);
        try {
            if (result == null || JsonUtil.hasError(result)) {
                return null;
            }
            // Reads the nested desc field inside the info object.
            return JsonUtil.getString(JsonUtil.getString(result, "info"), "desc");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String description) {
        if (description != null) {
            activity.ruleText.setText(description);
        }
    }
}
