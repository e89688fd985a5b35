/*
 * Fetches one page of goods for a date in the background and parses them with parseList. On the UI
 * thread it then replaces the TV list's contents and updates its footer. The paging state (pageNo,
 * pageSize) and the calendar position live on TVListActivity. This task reads them, advances
 * pageNo only after a good result, and always ends the pull refresh and hides the loading view.
 */
package com.selvivik.goods.activity;

import android.view.View;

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
 * Loads the goods sold on TV on an earlier day (getHoteSaleByDate) into the TV list.
 */
class DayGoodsLoadTask extends AsyncLoadTask<Void, Void, List<TVListGoodsInfo>> {
    final TVListActivity activity;
    final String date;

    DayGoodsLoadTask(TVListActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    protected List<TVListGoodsInfo> doInBackground(Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("date", date);
        map.put("page", "" + activity.pageNo);
        map.put("pageSize", "" + activity.pageSize);
        return parseList(NetworkUtil.request("getHoteSaleByDate", map));
    }

    /** The goods under info.list of an answer; null for a failure or no goods. */
    static List<TVListGoodsInfo> parseList(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // An answer without info, invalid JSON, or an info lacking list all yield null, and
            // onPostExecute then leaves the list as it was.
            if (!root.has("info")) {
                return null;
            }
            String list = root.getJSONObject("info").getJSONArray("list").toString();
            List<TVListGoodsInfo> goods = new Gson().fromJson(list, new TypeToken<ArrayList<TVListGoodsInfo>>() {
            }.getType());
            // An empty array is turned into null too, so a day with no goods keeps the previous
            // goods on screen.
            return goods == null || goods.isEmpty() ? null : goods;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<TVListGoodsInfo> list) {
        // A cancelled task or a null list still ends the refresh, scrolls to the top and hides
        // loading below. Only the contents, the footer and pageNo stay untouched.
        if (!isCancelled() && list != null) {
            activity.goodsList.clear();
            activity.goodsList.addAll(list);
            activity.listAdapter.notifyDataSetChanged();
            // The first calendar day is the end of the list; before it the user may pull on.
            if (activity.calendarState.currentIndex <= activity.calendarState.firstIndex) {
                activity.footerLive.setVisibility(View.GONE);
                activity.footerText.setText("只有这么多了～");
            } else {
                activity.footerLive.setVisibility(View.VISIBLE);
                activity.footerText.setText("请继续拖动哦");
            }
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.pageNo++;
            activity.startCountdown(null);
        }
        activity.refreshView.finishHeaderRefresh();
        activity.listView.setSelection(0);
        activity.hideLoading();
    }
}
