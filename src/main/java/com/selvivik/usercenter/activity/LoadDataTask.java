package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户中心的广告（getAdvert3Point2，source 400）：advType 5 为顶部广告，2 为悬浮按钮广告。
 */
class LoadDataTask extends AsyncTask<Void, Void, List<AdvertisementBean>> {
    private final UserCenterActivity activity;

    LoadDataTask(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AdvertisementBean> doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("source", "400");
        String result = NetworkUtil.request("getAdvert3Point2", query);
        try {
            if (result == null || JsonUtil.hasError(result)) {
                return null;
            }
            String list = JsonUtil.getString(JsonUtil.getString(result, "info"), "list");
            return new Gson().fromJson(list, new TypeToken<ArrayList<AdvertisementBean>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<AdvertisementBean> adverts) {
        for (int i = 0; adverts != null && i < adverts.size(); i++) {
            if ("5".equals(adverts.get(i).getAdvType())) {
                activity.topAdvert = adverts.get(i);
            }
            if ("2".equals(adverts.get(i).getAdvType())) {
                activity.popupAdvert = adverts.get(i);
            }
        }
    }
}
