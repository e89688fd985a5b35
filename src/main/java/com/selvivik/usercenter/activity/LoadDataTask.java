/*
 * Requests adverts for source 400 in the background and parses info.list into AdvertisementBean
 * objects. On the main thread it stores the type 5 and type 2 adverts on UserCenterActivity. The
 * pull-to-refresh view is completed first, whatever the outcome. When the type 2 advert has a
 * picture, the image is loaded into the draggable button, and the button is made visible only once
 * loading completes.
 */
package com.selvivik.usercenter.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.UserCenterPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户中心页（UserCenterActivity）的广告：getAdvert3Point2（source 400）中 advType 5 为顶部广告，
 * advType 2 为悬浮按钮的广告，其图片显示在悬浮按钮上。结束时收起下拉刷新。
 */
class LoadDataTask extends BackgroundTask<Void, Void, List<AdvertisementBean>> {

    private final UserCenterActivity activity;

    LoadDataTask(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<AdvertisementBean> doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("source", "400");
        String result = NetworkUtil.request("getAdvert3Point2", params);
        try {
            // A parse failure is logged and, like an error response or an empty list, ends in
            // null.
            if (!JsonUtils.hasError(result)) {
                String list = JsonUtils.getString(JsonUtils.getString(result, "info"), "list");
                if (!TextUtils.isEmpty(list)) {
                    return new Gson().fromJson(list, new TypeToken<ArrayList<AdvertisementBean>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            LogUtil.e("LoadDataTask", "广告解析失败: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<AdvertisementBean> result) {
        ((UserCenterPullToRefreshView) activity.findViewById(R.id.pull_to_refresh)).onRefreshComplete();
        // Null means nothing to update; adverts from an earlier load stay on the activity.
        if (result == null) {
            return;
        }
        // When several adverts share a type, the last one in the list wins; a type absent from
        // this response leaves the old value in place.
        for (AdvertisementBean advert : result) {
            if ("5".equals(advert.getAdvType())) {
                activity.topAdvert = advert;
            }
            if ("2".equals(advert.getAdvType())) {
                activity.popupAdvert = advert;
            }
        }
        // This can also show a popupAdvert kept from an earlier load when the new list had none of
        // type 2.
        if (activity.popupAdvert != null && !TextUtils.isEmpty(activity.popupAdvert.getPicUrl())) {
            activity.displayImage2(activity.dragableButton, activity.popupAdvert.getPicUrl(), R.color.transparent,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // Visibility changes only after the image arrives, so a failed image
                            // load leaves the button as it was.
                            activity.dragableButton.setVisibility(View.VISIBLE);
                            activity.dragableButton.show(true, false);
                        }
                    });
        }
    }
}
