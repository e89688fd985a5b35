package com.selvivik.message.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.db.PushMessageDb;
import com.selvivik.message.bean.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（推送、广告位）的跳转：按 NotifyInfo 的 location_type / subLocation_type 打开首页的对应动作
 * （首页 MainActivity 与 HomeFragment 按动作切换标签或打开目标页）；推送通知栏的显示与点击
 * （点击交给 NotificationClickedReceiver）；推送启动后记录 App 的页面，供“App 是否在运行”等判断。
 */
public class NotifyNavigator {

    static final String MAIN_ACTIVITY = "com.selvivik.goods.activity.MainActivity";
    static final String MAIN_ACTION = "com.selvivik.MainActivity.";
    static final String CLICK_ACTION = "com.selvivik.NotificationClickedReceiver.";
    static final String STATS_ACTION = "com.selvivik.pn.SendPushMessageReceiver.PushMessageStats";
    static final String CHANNEL_ID = "push_message";

    /**
     * location_type → 首页动作、通知点击动作（后缀）。首页（1）按 subLocation_type 另行处理，
     * 表中没有的类型回到首页。
     */
    private static final Object[][] TARGETS = {
            {NotifyInfo.TYPE.HOME_TV_LIVE_ID, "tv_live", "tv_live_page"},
            {NotifyInfo.TYPE.HOME_H5_ACTION_ID, "h5_action_fragment_page", "h5_action_fragment_page"},
            {NotifyInfo.TYPE.BRAND_ID, "brand_detail_page", "brand_detail_page"},
            {NotifyInfo.TYPE.PRODUCT_DETAIL_ID, "product_detail", "product_detail_page"},
            {NotifyInfo.TYPE.H5_ACTION_ID, "h5_action_activity_page", "h5_action_activity_page"},
            {NotifyInfo.TYPE.TV_PLAYER, "player", "tv_player_page"},
            {NotifyInfo.TYPE.TV_LIST, "tv_live_list_page", "tv_live_list_page"},
            {NotifyInfo.TYPE.LOCAL_H5_ID, "local_h5_page", "local_h5_page"},
            {NotifyInfo.TYPE.SECKILL_CHANNEL_ID, "seckill_page", "to_seckkill_list_page"},
            {NotifyInfo.TYPE.BRAND_CHANNEL_ID, "brand_channel_page", "to_brand_channel_page"},
            {NotifyInfo.TYPE.FLAGSHIP_STORE_ID, "flagship_store_page", "flagship_store_page"},
            {NotifyInfo.TYPE.HOME_VIDEO_ID, "home_video_great_page", "home_video_page"},
            {NotifyInfo.TYPE.HOME_GREAT_VIDEO_ID, "home_video_great_page", "home_video_page"},
            {NotifyInfo.TYPE.HOME_HOT_VIDEO_ID, "home_video_hot_page", "home_video_page"},
            {NotifyInfo.TYPE.USER_CENTER_ID, "user_center_page", "user_center_page"},
            {NotifyInfo.TYPE.HOME_COMPREHENSIVE_ID, "to_comprehensive_page", "comprehensive_page"},
            {NotifyInfo.TYPE.PRODUCT_CLASSIFY_ID, "product_classify_page", "product_classify_page"},
    };

    private static boolean started;
    private static Application trackedApp;
    /** 开着的页面（类名，按打开顺序）与最上面的页面 */
    private static final List<String> liveActivities = new ArrayList<String>();
    private static String topActivity;

    /** 首页动作：forClick 为 false 时是 MainActivity 的动作，为 true 时是通知点击的动作 */
    static String target(NotifyInfo info, boolean forClick) {
        if (info.location_type == NotifyInfo.TYPE.HOME_ID) {
            switch (info.subLocation_type) {
                case NotifyInfo.TYPE.HOME_SHOPPING_CART:
                    return "home_shopping_cart_page";
                case NotifyInfo.TYPE.HOME_USER:
                    return "home_user_page";
                case 3:
                    return forClick ? "default_home_page" : "home_attention_page";
                default:
                    return "default_home_page";
            }
        }
        for (Object[] row : TARGETS) {
            if ((Integer) row[0] == info.location_type) {
                return (String) row[forClick ? 2 : 1];
            }
        }
        return "default_home_page";
    }

    /** 目标页要读的参数 */
    private static void putExtras(Intent intent, NotifyInfo info) {
        intent.putExtra("subLocation_type", info.subLocation_type);
        intent.putExtra("product_detail_type", info.subLocation_type);
        intent.putExtra("push_type", info.pushType);
        intent.putExtra("goodsId", info.prodId);
        intent.putExtra("brandId", info.prodId);
        intent.putExtra("brandTitle", info.activityName);
        intent.putExtra("flagshipId", info.prodId);
        intent.putExtra("channelId", info.prodId);
        boolean outLink = !TextUtils.isEmpty(info.outlinkUrl);
        intent.putExtra("url", outLink ? info.outlinkUrl : info.h5Url);
        intent.putExtra("out_link_url", outLink);
        GoodsSummaryInfo goods = new GoodsSummaryInfo();
        goods.goodsId = info.prodId;
        intent.putExtra("goodsSummaryInfo", goods);
        intent.putExtra("receive time", info.time);
        intent.putExtra("task_id", info.taskid);
        intent.putExtra("message_id", info.messageid);
    }

    /** 打开消息指向的页面（经首页的动作） */
    public static void navigate(Context context, NotifyInfo info) {
        Intent intent = new Intent(MAIN_ACTION + target(info, false));
        intent.setClassName(context, MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        putExtras(intent, info);
        context.startActivity(intent);
    }

    public static void open(Context context, NotifyInfo info) {
        navigate(context, info);
    }

    // ---------------- 通知栏 ----------------

    /** 促销消息：点击打开消息指向的页面 */
    public static void showDiscountNotify(Context context, NotifyInfo info, NotificationManager manager) {
        notify(context, info, manager, CLICK_ACTION + target(info, true));
    }

    /** 公告消息：点击打开公告详情 */
    public static void showUgoNotify(Context context, NotifyInfo info, NotificationManager manager) {
        notify(context, info, manager, CLICK_ACTION + "ugo_notify_message_detail");
    }

    public static void showPromotionNotify(Context context, NotifyInfo info, NotificationManager manager) {
        showDiscountNotify(context, info, manager);
    }

    public static void showAnnouncementNotify(Context context, NotifyInfo info, NotificationManager manager) {
        showUgoNotify(context, info, manager);
    }

    private static void notify(Context context, NotifyInfo info, NotificationManager manager, String clickAction) {
        Intent click = new Intent(clickAction);
        click.setPackage(context.getPackageName());
        putExtras(click, info);
        // NotificationClickedReceiver 按整数读旗舰店 id
        if (!TextUtils.isEmpty(info.prodId) && info.prodId.length() < 10 && TextUtils.isDigitsOnly(info.prodId)) {
            click.putExtra("flagshipId", Integer.parseInt(info.prodId));
        }
        int id = (int) info.time;
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = newBuilder(context)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(info.title).setContentText(info.description)
                .setWhen(info.time > 0 ? info.time : System.currentTimeMillis())
                .setAutoCancel(true).setContentIntent(pending).build();
        manager.notify(id, notification);
        PushMessageDb.getInstance(context).mark(info.messageid, "shown");
    }

    /** 推送通知的 Builder：Android 8 起带上推送消息的通知渠道（没有渠道的通知系统不显示） */
    public static Notification.Builder newBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            return new Notification.Builder(context, CHANNEL_ID);
        }
        return new Notification.Builder(context);
    }

    /** 在 triggerAtElapsed（开机计时）时发出推送统计广播，带消息 id */
    public static void scheduleAlarm(Context context, long triggerAtElapsed, String messageId) {
        Intent intent = new Intent(STATS_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("MESSGAE_ID push for alrm", messageId);
        PendingIntent pending = PendingIntent.getBroadcast(context, messageId == null ? 0 : messageId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtElapsed, pending);
    }

    // ---------------- 推送启动与页面状态 ----------------

    /** 推送初始化：打开推送，并开始记录 App 的页面（每个 Application 一次） */
    public static synchronized void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == trackedApp) {
            return;
        }
        trackedApp = app;
        liveActivities.clear();
        started = true;
        PushManager.getInstance().turnOnPush(context);
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                        liveActivities.add(activity.getClass().getName());
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        topActivity = activity.getClass().getName();
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        liveActivities.remove(activity.getClass().getName());
                        if (liveActivities.isEmpty()) {
                            topActivity = null;
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
    }

    public static boolean isStarted() {
        return started;
    }

    /** App 有页面开着 */
    public static boolean isAppRunning(Context context) {
        return !liveActivities.isEmpty();
    }

    /** 这个页面开着（在页面栈里） */
    public static boolean isActivityRunning(Context context, String className) {
        return liveActivities.contains(className);
    }

    /** 这个页面在最上面 */
    public static boolean isTopActivity(Context context, String className) {
        return className.equals(topActivity);
    }

    public static boolean checkActivity(Context context, String className) {
        return isTopActivity(context, className);
    }
}
