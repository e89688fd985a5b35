package com.selvivik.message.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvivik.R;
import com.selvivik.db.MessageCountManager;
import com.selvivik.base.helper.CommonHelper;
import com.selvivik.goods.activity.PnForPlayerActivity;
import com.selvivik.goods.activity.PnForSaleActivity;
import com.selvivik.goods.activity.PnForSeckKillActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.MessageSettingActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.bean.NotifyPlayInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.util.UpgradeResetUtil;
import com.selvivik.util.AppConstants;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.DataResetHelper;
import com.selvivik.util.LogUtil;
import com.selvivik.util.RegionDbHelper;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度Push消息处理receiver
 */
@NBSInstrumented
public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * 判断设置是否有改变
     */
    public static final String PUSH_SETTING_ISCHANGED = "push_setting_ischanged";

    /**
     * TAG to Log
     */
    private static final String TAG = "PushMessageReceiver";


    /**
     * Created lazily on the first notification and then reused by every method of this receiver
     * instance.
     */
    private NotificationManager mNotificationManager;//用于发送和消除通知

    /**
     * 绑定请求的结果回调
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        LogUtil.info(TAG, "PushMessageReceiver onBind thread: " + Thread.currentThread().toString());
        LogUtil.info(TAG, "PushMessageReceiver onBind process: " + android.os.Process.myPid());
        // A nonzero errorCode means the bind failed. Returning here leaves the previously stored
        // ids and flag untouched.
        if (errorCode != 0) {
            // 绑定失败
            LogUtil.error(TAG, "onBind failed! errorCode:" + errorCode);
            return;
        }

        LogUtil.info(TAG, "context: " + context.toString());
        // 将appid、userid和channelid保存下来
        setPushSettingsSp(context, appid, userId, channelId, requestId);
        String msg = "onBind" +
                " errorCode=" + errorCode +
                " appid: " + appid +
                " userId: " + userId +
                " channelId: " + channelId +
                " requestId: " + requestId;

        LogUtil.info(TAG, "百度推送: " + msg);
    }

    //保存推送绑定信息，并记录userId和channelId是否有改变
    private void setPushSettingsSp(Context context, String appid, String userId, String channelId, String requestId) {
        // 存配置信息
        SharedPreferences baidu_pn = DataResetHelper.getPreferences(context, "baidu_pn");
        // Values staged on this editor are written only by the commit at the end of
        // setPushSettingsSp.
        SharedPreferences.Editor edit = DataResetHelper.getEditor(context, "baidu_pn");

        // When the preferences object is null, the userid/channelId pair and the change flag are
        // not written; appid and requestId still are.
        if (baidu_pn != null) {
            String localUserId = baidu_pn.getString("userid", null);
            String localChannelId = baidu_pn.getString("channelId", null);
            // TextUtils.equals treats two nulls as equal. Example: stored "u1"/"c1" and new
            // "u1"/"c2" differ on channel, so both ids are rewritten and the flag becomes true.
            if (TextUtils.equals(localUserId, userId) && TextUtils.equals(localChannelId, channelId)) {
                // 设置本地userId和channelId没变，不做改变
                edit.putBoolean(PUSH_SETTING_ISCHANGED, false);
            } else {
                // 本地userId和channelId有变化，做改变并置状态为改变
                edit.putString("userid", userId);
                edit.putString("channelId", channelId);
                edit.putBoolean(PUSH_SETTING_ISCHANGED, true);
            }
        }

        edit.putString("appid", appid);
        edit.putString("requestId", requestId);
        // commit writes synchronously, so the stored values are in place before onBind returns.
        edit.commit();
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(final Context context, final String message, final String customContentString) {
        LogUtil.info(TAG, "PushMessageReceiver onMessage thread=" + Thread.currentThread().toString());
        LogUtil.info(TAG, "PushMessageReceiver onMessage process=" + android.os.Process.myPid());

        String msg = "透传消息" + " message=" + message + " customContentString=" + customContentString;
        LogUtil.debug(TAG, "onMessage: " + msg);

        LogUtil.info(TAG, "context=" + context.toString());

        // Captured on arrival, before the background copy, so the stored message time reflects
        // receipt rather than processing.
        final long time = System.currentTimeMillis();

        //如果没有数据
        if (TextUtils.isEmpty(message)) {
            // An empty or null message is only logged; no copy, reset or parse happens.
            LogUtil.error(TAG, "onMessage 收到的消息为空");
        } else {
            //查看是否需要复制省市区数据库
            final RegionDbHelper regionDbHelper = RegionDbHelper.getInstance(context);
            // needsCopy is evaluated on the calling thread and captured as final so the background
            // task can read it.
            final boolean copyNeeded = regionDbHelper.needsCopy();

            new BackgroundTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(final Void... params) {
                    // Stays null when no copy is needed; onPostExecute uses that null to skip
                    // recording a copy result.
                    Boolean result = null;
                    //复制省市区数据库
                    final long oldTimeInsertDbTime = System.currentTimeMillis();
                    if (copyNeeded) {
                        boolean isCopySql = regionDbHelper.copyDatabase();
                        result = isCopySql;
                        final long newTimeInsertDbTime = System.currentTimeMillis();
                        LogUtil.info(TAG, "省市区数据库插入花了" + (newTimeInsertDbTime - oldTimeInsertDbTime) + "毫秒");
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean dataInsertSuccess) {
                    // Only a real copy attempt, true or false, is recorded under "copyDB".
                    if (null != dataInsertSuccess) {
                        //记录复制结果
                        DataResetHelper.write(context, "operate_record_name", "copyDB", dataInsertSuccess);
                    }
                    // Runs whether or not the copy succeeded. parse is posted afterwards, so a
                    // message is handled only once the copy and reset have completed.
                    UpgradeResetUtil.reset(context.getApplicationContext());
                    AppUpdateHelper.getInstance(context.getApplicationContext()).post(new Runnable() {
                        @Override
                        public void run() {
                            parse(context, message, time);
                        }
                    });
                }
            }.start();
        }
    }

    private void parse(Context context, String data, long time) {
        // Same routing as the Getui service: "open_type" wins over "location_type", and text with
        // neither key is ignored.
        if (data.contains("open_type")) {
            AdvertJumper.handleOpenTypeMessage(context, data);
        } else if (data.contains("location_type")) {
            parseNew(context, data, time);
        }
    }

    //新的信息解析
    private void parseNew(Context context, String data, long time) {
        try {
            // Tracked before parsing, so a malformed payload still counts as a click event.
            ClickTrackUtils.track(AppConstants.pushClickEvent, null);
            Gson gson = new Gson();
            NotifyInfo notify = NBSGsonInstrumentation.fromJson(gson, data, NotifyInfo.class);
            if (notify != null) {
                notify.time = time;
                notify.appVersion = Huimai365Application.mobileInfo.apkVersion;

                // Evaluated before saving, but it only gates the system notification. The message
                // is saved and announced to the screens regardless. taskid, messageid and pushType
                // are not set on this path.
                boolean canNotice = canReceiveNotify(context, time, notify.msgType);

                MessageCountManager.getInstance(context).saveMessage(notify);
                MyMessageActivity.requestRefresh();

                DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(notify.msgType);

                CommonHelper.notifyMessageChanged();
                // For location 220 / sub-location 223 while LiveVideoActivity.liveState is 1, no
                // notification is shown even if canNotice is true.
                if (220 == notify.location_type && 223 == notify.subLocation_type && LiveVideoActivity.liveState == 1) {
                } else {
                    if (canNotice) {
                        if (mNotificationManager == null) {
                            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        // Types 3 and 4 can pass canReceiveNotify but produce no notification
                        // here.
                        switch (notify.msgType) {
                            //促销消息
                            case 1:
                                AdvertJumper.showPromotionNotification(context, notify, mNotificationManager);
                                break;
                            //公告消息
                            case 2:
                                AdvertJumper.showAnnouncementNotification(context, notify, mNotificationManager);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "onMessage json格式错误");
        }
    }

    /**
     * 收到APP推送消息后，根据用户的推送设置，判断该推送消息是否接收<br>
     * 条件：<br>
     * 1、是否开启接收通知，即主开关是否打开；<br>
     * 2、是否在接收通知时间，即根据设置的接收通知时间判断在推送时间是否接收推送消息；<br>
     * 3、APP中相应类型的消息是否开启推送，即促销消息、公告消息、划算推荐、物流消息<br>
     */
    private boolean canReceiveNotify(Context context, long currentTime, int currentMsgType) {
        // Starts false, so an unknown msgType, a disabled master switch or a time outside the
        // window all yield false. Every preference read below defaults to true when unset.
        boolean can = false;
        // 是否接收通知
        boolean isRemindSetting = DataResetHelper.readOrDefault(context, "operate_record_name", "remind_setting_key_receive_remind", Boolean.class, true);
        if (isRemindSetting) {// 开启
            // 是否在允许接收推送的时间段内
            boolean isReceiveTime = isInReceiveTime(context, currentTime);

            if (isReceiveTime) { //在允许接收推送的时间段内
                // Example: master switch unset (true), current hour inside the window, msgType 3
                // with "remind_setting_key_reduced_price" unset gives true; with that key stored
                // as false it gives false.
                switch (currentMsgType) {
                    //促销消息
                    case 1:
                        can = DataResetHelper.readOrDefault(context, "operate_record_name", "remind_setting_key_promotion", Boolean.class, true);
                        break;
                    //公告消息
                    case 2:
                        can = DataResetHelper.readOrDefault(context, "operate_record_name", "remind_setting_key_announcement", Boolean.class, true);
                        break;
                    //划算推荐
                    case 3:
                        can = DataResetHelper.readOrDefault(context, "operate_record_name", "remind_setting_key_reduced_price", Boolean.class, true);
                        break;
                    //物流消息
                    case 4:
                        can = DataResetHelper.readOrDefault(context, "operate_record_name", "remind_setting_key_logistics", Boolean.class, true);
                        break;
                }
            }

        }
        return can;
    }

    /**
     * 判断给定时间的小时是否在设置的开始时间与结束时间之间
     */
    private boolean isInReceiveTime(Context context, long time) {
        // Starts true and is returned unchanged when no window is configured or when anything
        // inside the try throws.
        boolean isInReceiveTime = true;//默认是可以接收时间的

        //获取设置的开始时间索引
        int startTimeIndex = (Integer) DataResetHelper.read(context, "operate_record_name", "remind_setting_key_start", Integer.class);
        // Clamps the stored index into the bounds of MessageSettingActivity.timeArray so the
        // lookups below cannot go out of range.
        if (startTimeIndex < 0) {
            startTimeIndex = 0;
        } else if (startTimeIndex > MessageSettingActivity.timeArray.length - 1) {
            startTimeIndex = MessageSettingActivity.timeArray.length - 1;
        }
        //获取设置的结束时间索引
        int endTimeIndex = (Integer) DataResetHelper.read(context, "operate_record_name", "remind_setting_key_end", Integer.class);
        if (endTimeIndex < 0) {
            endTimeIndex = 0;
        } else if (endTimeIndex > MessageSettingActivity.timeArray.length - 1) {
            endTimeIndex = MessageSettingActivity.timeArray.length - 1;
        }

        // Both indices at 0 means no window is configured, so every hour is accepted.
        if (!(startTimeIndex == 0 && endTimeIndex == 0)) {
            try {
                String beginTime = MessageSettingActivity.timeArray[startTimeIndex];
                String endTime = MessageSettingActivity.timeArray[endTimeIndex];
                LogUtil.info(TAG, "beginTime=" + beginTime + ", endTime=" + endTime);

                String[] begin = beginTime.split(":");
                // Entries not shaped as exactly two colon-separated parts fall back to hour 0.
                if (begin == null || begin.length != 2) {
                    begin = "00:00".split(":");
                }

                String[] end = endTime.split(":");
                if (end == null || end.length != 2) {
                    end = "00:00".split(":");
                }

                // Only the hour part is used; minutes are ignored. A non-numeric hour throws,
                // which the catch absorbs, leaving the result true.
                int beginHour = Integer.parseInt(begin[0]);
                int endHour = Integer.parseInt(end[0]);

                // After the swap beginHour holds the larger hour and endHour the smaller, so the
                // order of the two settings does not matter. Example: "08:00" and "22:00" give
                // beginHour 22 and endHour 8.
                if (beginHour <= endHour) {
                    //保证beginHour为较大值
                    int temp = beginHour;
                    beginHour = endHour;
                    endHour = temp;
                }
                // Date.getHours uses the device default time zone.
                int currentHour = (new Date(time)).getHours();
                LogUtil.info(TAG, "hour now = " + currentHour);

                // The check is inclusive at both ends. With 22 and 8, hours 8 through 22 pass, and
                // hour 7 or 23 fails.
                if (endHour <= currentHour && beginHour >= currentHour) {
                    isInReceiveTime = true;
                } else {
                    isInReceiveTime = false;
                }
            } catch (Exception e) {
            }
        }

        return isInReceiveTime;
    }

    //老的信息解析
    public void parseOld(Context context, String data) {
        // Handles the older payload shape parsed into NotifyPlayInfo. The click event is tracked
        // before parsing, as in parseNew.
        try {
            ClickTrackUtils.track(AppConstants.pushClickEvent, null);
            Gson gson = new Gson();
            NotifyPlayInfo notify = NBSGsonInstrumentation.fromJson(gson, data, NotifyPlayInfo.class);
            if (notify != null) {
                // The top-level open_type and custom_content.open_type are checked independently,
                // so one message can trigger notifyPlay from both branches.
                if (notify.open_type == 2 && Build.VERSION.SDK_INT > 10 && notify.description != null) {
                    // 把描述中方括号内的文字改为用引号括起
                    int openIndex = notify.description.indexOf('[');
                    int closeIndex = notify.description.lastIndexOf(']');
                    if (openIndex != -1 && closeIndex != -1 && (closeIndex + 1) < notify.description.length()) {
                        notify.description = notify.description.substring(0, openIndex) + "\"" + notify.description.substring(openIndex + 1, closeIndex) + "\"" + notify.description.substring(closeIndex + 1);
                    }
                    notifyPlay(context, notify);
                }
                if (notify.custom_content != null) {
                    // Type 2 shows the play prompt, type 3 the seckill prompt after the same
                    // bracket rewrite, and type 4 the sale prompt with the description unchanged.
                    // Other values do nothing.
                    switch (notify.custom_content.open_type) {
                        case 2:
                            if (Build.VERSION.SDK_INT > 10 && notify.description != null) {
                                int openIndex = notify.description.indexOf('[');
                                int closeIndex = notify.description.lastIndexOf(']');
                                if (openIndex != -1 && closeIndex != -1 && (closeIndex + 1) < notify.description.length()) {
                                    notify.description = notify.description.substring(0, openIndex) + "\"" + notify.description.substring(openIndex + 1, closeIndex) + "\"" + notify.description.substring(closeIndex + 1);
                                }
                                notifyPlay(context, notify);
                            }
                            break;
                        case 3:
                            if (notify.description != null) {
                                int openIndex = notify.description.indexOf('[');
                                int closeIndex = notify.description.lastIndexOf(']');
                                if (openIndex != -1 && closeIndex != -1 && (closeIndex + 1) < notify.description.length()) {
                                    notify.description = notify.description.substring(0, openIndex) + "\"" + notify.description.substring(openIndex + 1, closeIndex) + "\"" + notify.description.substring(closeIndex + 1);
                                }
                                notifySeckKill(context, notify);
                            }
                            break;
                        case 4:
                            if (notify.description != null) {
                                notifySale(context, notify);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "onMessage 非整数格式的open_type");
        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtil.error(TAG, "onMessage json格式错误");
        }
    }

    //老的版本播放跳转
    private void notifyPlay(Context context, NotifyPlayInfo notify) {
        // The prefixed title is only set on the first build; the notification actually posted is
        // rebuilt below with notify.title as its title.
        String tickerText = "优品惠" + notify.title;
        if (notify.description != null) {
            //创建通知，并配置上图标、信息等属性
            Notification.Builder builder = NotifyNavigator.newBuilder(context);
            builder.setSmallIcon(R.drawable.selvivik_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(tickerText);
            Notification notification_ache = builder.build();
            notification_ache.flags = Notification.FLAG_AUTO_CANCEL;
            notification_ache.defaults = Notification.DEFAULT_ALL;
            // The current time truncated to int serves as the notification id. It is passed to the
            // activity as NOTIFICATION_ID and used for notify, so both refer to the same
            // notification.
            int id = (int) System.currentTimeMillis();

            // The prompt activity is skipped while BPlayerActivity is on top; the system
            // notification is posted either way.
            if (!AdvertJumper.isTopActivity(context, BPlayerActivity.class.getName())) {
                //如果不是栈顶就打开这个通知提示框
                showNotifyPlay(context, notify, id);
            }
            //设置通知的跳转界面
            Intent intent = new Intent(context, PnForPlayerActivity.class);
            intent.putExtra("NOTIFY_INFO", notify);
            intent.putExtra("NOTIFICATION_ID", id);
            // A time-based request code gives each notification its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not replace the extras of an earlier notification.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Reuses the builder, so icon, when and auto-cancel from above carry over to the
            // posted notification.
            Notification notification = builder.setContentIntent(pendingIntent)
                    .setContentTitle(notify.title).setContentText(notify.description).build();

            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // 把Notification传递给NotificationManager
            mNotificationManager.notify(id, notification);
        }

    }

    //老的版本秒杀跳转
    private void notifySeckKill(Context context, NotifyPlayInfo notify) {
        String tickerText = "优品惠" + notify.title;
        if (notify.description != null) {
            //创建通知，并配置上图标、信息等属性
            Notification.Builder builder = NotifyNavigator.newBuilder(context);

            builder.setSmallIcon(R.drawable.selvivik_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(tickerText);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;
            int id = (int) System.currentTimeMillis();
            // Unlike notifyPlay, the seckill prompt activity is always launched, whatever activity
            // is on top.
            showNotifySeckKill(context, notify, id);

            //设置通知的跳转界面
            Intent intent = new Intent(context, PnForSeckKillActivity.class);
            intent.putExtra("NOTIFY_INFO", notify);
            intent.putExtra("NOTIFICATION_ID", id);

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification = builder.setContentIntent(pendingIntent)
                    .setContentTitle(notify.title).setContentText(notify.description).build();

            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // 把Notification传递给NotificationManager
            mNotificationManager.notify(id, notification);
        }
    }

    //老的版本特卖跳转
    private void notifySale(Context context, NotifyPlayInfo notify) {
        String tickerText = "优品惠" + notify.title;
        if (notify.description != null) {
            //创建通知，并配置上图标、信息等属性
            Notification.Builder builder = NotifyNavigator.newBuilder(context);

            builder.setSmallIcon(R.drawable.selvivik_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(tickerText);

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_ALL;

            int id = (int) System.currentTimeMillis();
            // The sale prompt is always launched before the notification is posted, both sharing
            // the same id.
            showNotifySale(context, notify, id);

            //设置通知的跳转界面
            Intent intent = new Intent(context, PnForSaleActivity.class);
            intent.putExtra("NOTIFY_INFO", notify);
            intent.putExtra("NOTIFICATION_ID", id);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


            notification = builder.setContentIntent(pendingIntent)
                    .setContentTitle(notify.title)
                    .setContentText(notify.description).build();

            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // 把Notification传递给NotificationManager
            mNotificationManager.notify(id, notification);
        }
    }

    //老的版本特卖提示框
    private void showNotifySale(Context context, NotifyPlayInfo notify, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PnForSaleActivity.class);
        intent.putExtra("NOTIFY_INFO", notify);
        intent.putExtra("NOTIFICATION_ID", id);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an Activity, and
        // starting an activity from such a context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //老的版本秒杀提示窗口
    private void showNotifySeckKill(Context context, NotifyPlayInfo notify, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PnForSeckKillActivity.class);
        intent.putExtra("NOTIFY_INFO", notify);
        intent.putExtra("NOTIFICATION_ID", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //老的版本播放提示
    private void showNotifyPlay(Context context, NotifyPlayInfo notify, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PnForPlayerActivity.class);
        intent.putExtra("NOTIFY_INFO", notify);
        intent.putExtra("NOTIFICATION_ID", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=" + title + " description="
                + description + " customContent=" + customContentString;
        LogUtil.debug(TAG, "onNotificationClicked: " + notifyString);

        // 解析自定义内容
        if (customContentString != null && !customContentString.isEmpty()) {
            JSONObject customJson = null;
            try {
                customJson = NBSJSONObjectInstrumentation.init(customContentString);
                if (customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        // Only logs the unbind result; no stored preference is cleared here.
        LogUtil.info(TAG, "onUnbind: " + responseString);
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 onNotificationArrived  title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        // Arrival of a Baidu-displayed notification is only logged; it is not stored through
        // MessageCountManager like transmitted messages.
        LogUtil.debug(TAG, "onMessage qrs:" + notifyString);
    }

}
