/*
 * Background task that fetches the live list and parses its info object into a refresh countdown
 * and a Gson goods list. On the main thread it replaces the activity's goods list, hands the
 * countdown to the current programme and scrolls to it. A parse failure or an empty list yields
 * null: the old list stays, but the header refresh and loading view are still closed.
 */
package com.selvivik.goods.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads today's TV programme (getNewLiveList) into the TV list, jumps to the programme on air
 * and starts its countdown.
 */
class LiveGoodsLoadTask extends AsyncLoadTask<Void, Void, List<TVListGoodsInfo>> {
    final TVListActivity activity;
    /**
     * Set in doInBackground and read in onPostExecute, where each current entry receives it.
     */
    private long refreshRemainTime;

    LiveGoodsLoadTask(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TVListGoodsInfo> doInBackground(Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The current time as for_flush makes every request's parameters differ.
        map.put("for_flush", "" + System.currentTimeMillis());
        String json = NetworkUtil.request("getNewLiveList", map);
        try {
            // A null or malformed answer throws here and lands in the catch, returning null.
            JSONObject info = new JSONObject(json).getJSONObject("info");
            // optLong gives 0 when the field is missing.
            refreshRemainTime = info.optLong("refreshRemainTime");
            List<TVListGoodsInfo> goods = new Gson().fromJson(info.getJSONArray("list").toString(),
                    new TypeToken<ArrayList<TVListGoodsInfo>>() {
                    }.getType());
            // An empty list is treated like a failure, so onPostExecute leaves the shown list
            // untouched.
            return goods == null || goods.isEmpty() ? null : goods;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TVListGoodsInfo> list) {
        if (!isCancelled() && list != null) {
            int onAir = -1;
            for (int i = 0; i < list.size(); i++) {
                TVListGoodsInfo info = list.get(i);
                // Every isCurrent entry gets the countdown, but only the first one fixes the
                // scroll target.
                if (info.isCurrent == 1) {
                    if (onAir < 0) {
                        onAir = i;
                    }
                    info.setRefreshRemainTime(refreshRemainTime);
                }
            }
            // With no current entry onAir stays -1, so the list scrolls to position 0.
            activity.scrollPosition = Math.max(onAir, 0);
            activity.goodsList.clear();
            activity.goodsList.addAll(list);
            activity.listAdapter.notifyDataSetChanged();
            activity.startCountdown(activity.goodsList);
            activity.listView.setSelection(activity.scrollPosition);
        }
        // Outside the null check so a failed load still ends the pull refresh and hides the
        // loading view.
        activity.refreshView.finishHeaderRefresh();
        activity.hideLoading();
    }
}
