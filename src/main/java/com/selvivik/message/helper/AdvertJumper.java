package com.selvivik.message.helper;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.receiver.MyPushMessageReceiver;
import com.selvivik.message.util.NotifyNavigator;

/**
 * 广告位与推送消息的跳转：广告转成 NotifyInfo（masId、subId 即 location_type、subLocation_type）后
 * 经 NotifyNavigator 打开；推送的通知栏、页面状态与推送启动也交给 NotifyNavigator。
 */
public class AdvertJumper {

    /** 打开广告指向的页面；位置编号为空时不跳转 */
    public static void jump(Context context, AdvertisementBean advert) {
        if (advert == null || TextUtils.isEmpty(advert.getMasId()) || TextUtils.isEmpty(advert.getSubId())) {
            return;
        }
        NotifyInfo info = new NotifyInfo();
        info.location_type = Integer.parseInt(advert.getMasId().trim());
        info.subLocation_type = Integer.parseInt(advert.getSubId().trim());
        info.imgUrl = advert.getPicUrl();
        info.prodId = advert.getGoodsId();
        info.brandType = TextUtils.isEmpty(advert.getBrandType()) ? 0 : Integer.parseInt(advert.getBrandType().trim());
        info.activityName = advert.getAdvDesc();
        info.h5Url = advert.getH5Url();
        info.outlinkUrl = advert.getOutlinkUrl();
        info.videoId = advert.getVideoId();
        info.videoType = advert.getVideoType();
        NotifyNavigator.navigate(context, info);
    }

    public static void jumpToAdvert(Context context, AdvertisementBean advert) {
        jump(context, advert);
    }

    public static void jump(Context context, NotifyInfo info) {
        NotifyNavigator.navigate(context, info);
    }

    public static void jumpToNotify(Context context, NotifyInfo info) {
        NotifyNavigator.navigate(context, info);
    }

    /** 旧版推送（open_type：播放、秒杀、特卖），按旧版的解析发通知 */
    public static void handleOpenTypeMessage(Context context, String data) {
        new MyPushMessageReceiver().parseOld(context, data);
    }

    public static void showPromotionNotification(Context context, NotifyInfo info, NotificationManager manager) {
        NotifyNavigator.showDiscountNotify(context, info, manager);
    }

    public static void showAnnouncementNotification(Context context, NotifyInfo info, NotificationManager manager) {
        NotifyNavigator.showUgoNotify(context, info, manager);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppRunning(Context context) {
        return NotifyNavigator.isAppRunning(context);
    }

    public static boolean isTopActivity(Context context, String className) {
        return NotifyNavigator.isTopActivity(context, className);
    }

    public static boolean isActivityExist(Context context, String className) {
        return NotifyNavigator.isActivityRunning(context, className);
    }

    public static boolean isReady() {
        return NotifyNavigator.isStarted();
    }

    public static void init(Context context) {
        NotifyNavigator.init(context);
    }
}
