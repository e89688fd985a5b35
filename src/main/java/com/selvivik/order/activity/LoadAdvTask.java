/*
 * Fetches the order_success advert list from getAdvert3Point2 in the background and fills the
 * success screen's advert images and entry texts by position.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 加载下单成功页的广告位（查看订单、更多特卖、精彩活动和底部大图），按位置放到对应的图片上
 */
class LoadAdvTask extends AsyncTask<Void, Void, List<AdvertisementBean>> {
    private final CreateOrderSuccessActivity activity;

    LoadAdvTask(CreateOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AdvertisementBean> doInBackground(Void... voids) {
        try {
            // Copies statParams so that adding position does not change the activity's map.
            HashMap<String, String> params = new HashMap<String, String>(activity.statParams);
            params.put("position", "order_success");
            String response = NetworkUtil.request("getAdvert3Point2", params);
            AdvertisementBean result = new Gson().fromJson(new org.json.JSONObject(response).getString("info"), AdvertisementBean.class);
            return result == null ? null : result.getList();
        } catch (Exception e) {
            // Any network or parsing exception yields null, which leaves the screen untouched.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<AdvertisementBean> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Ads and images pair up by index, up to the shorter list. For example, 5 ads and 4 images
        // fill the 4 images and drop the fifth ad.
        for (int i = 0; i < ads.size() && i < activity.advImages.size(); i++) {
            AdvertisementBean ad = ads.get(i);
            // The tag holds the ad even when the ad has no image URL.
            activity.advImages.get(i).setTag(ad);
            if (!TextUtils.isEmpty(ad.getHeadUrl())) {
                ImageDisplayUtil.load(activity.advImages.get(i), ad.getHeadUrl(), R.drawable.product_bg, 0);
            }
            if (i < activity.tvEntries.size() && !TextUtils.isEmpty(ad.getTitle())) {
                activity.tvEntries.get(i).setText(ad.getTitle());
            }
        }
        // Cleared only after a non-empty list has been applied.
        activity.firstLoadFlag = false;
    }
}
