package com.selvivik.launch.activity;

import android.text.TextUtils;

import c.a.a.c_2;

import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.AdvertisementRequest;

import java.util.HashMap;

/**
 * 查询启动页广告（getAdvert3Point2，source 100）。引导页已看过时，闪屏结束后显示广告，
 * 没有广告则直接进入首页；首次启动时广告留给最后一页引导页使用。
 */
class StartAdvertisementTask {
    static final String TAG = "tag_start_advertisement";
    private final WelcomeActivity activity;
    private final long startTime;

    StartAdvertisementTask(WelcomeActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    void execute(Void... params) {
        c_2.a().register(this);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("source", "100");
        new AdvertisementRequest().getInfo(param, TAG);
    }

    void onEventMainThread(MessageBean message) {
        if (!TAG.equals(message.getTag())) {
            return;
        }
        c_2.a().unregister(this);
        if (activity.isFinishing()) {
            return;
        }
        activity.advertisement = pick((AdvertisementBean) message.getObj());
        if (activity.helpUsed) {
            long remaining = activity.splashDurationMs - (System.currentTimeMillis() - startTime);
            Runnable next = activity.advertisement != null ? activity.showAdTask : activity.goHomeTask;
            activity.mainHandler.postDelayed(next, remaining > 0 ? remaining : 0);
        }
    }

    /** The first advert with a picture, from the list or the answer itself; null when none. */
    private static AdvertisementBean pick(AdvertisementBean answer) {
        if (answer == null) {
            return null;
        }
        if (answer.getList() != null) {
            for (AdvertisementBean advert : answer.getList()) {
                if (!TextUtils.isEmpty(advert.getPicUrl())) {
                    return advert;
                }
            }
        }
        return TextUtils.isEmpty(answer.getPicUrl()) ? null : answer;
    }
}
