/*
 * Receives callbacks from the Getui push SDK service. Most callbacks only log.
 * onReceiveMessageData turns a non-empty payload into a string, stamps the arrival time and passes
 * it to parse. parse routes by substring: text containing "open_type" goes to AdvertJumper, and
 * text containing "location_type" is read into a NotifyInfo, saved, announced to the message
 * screens and possibly shown as a system notification. The task and message ids are kept in fields
 * by onReceiveMessageData and read back in parseNew, so the two must run in that order for the
 * same message.
 */
package com.selvivik.message.receiver;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvivik.db.MessageCountManager;
import com.selvivik.base.helper.CommonHelper;
import com.selvivik.compere.util.DebugLogger;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ClickTrackUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Push推送的回调方法类
 */
@NBSInstrumented
public class GetuiHMIntentService extends GTIntentService {
    private static final String TAG = "GetuiHMIntentService";
    /**
     * Ids of the most recent transmitted message. parseNew copies them into the NotifyInfo it
     * stores, which is why they are fields rather than locals.
     */
    private String taskid = null;
    private String messageid = null;
    private NotificationManager mNotificationManager;//用于发送和消除通知


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        DebugLogger.info(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        taskid = msg.getTaskId();
        messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        if (payload != null && payload.length > 0) {
            // Decodes with the platform default charset; an empty or null payload is skipped
            // entirely, and nothing is stored.
            String data = new String(payload);
            DebugLogger.info(GetuiPushReceiver.class.getSimpleName(), "payload：" + data);
            long time = System.currentTimeMillis();
            parse(context, data, time);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        DebugLogger.debug(TAG, "个推onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        DebugLogger.info(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        DebugLogger.info(TAG, "onReceiveCommandResult -> " + cmdMessage);

        cmdMessage.getAction();
    }

    private void parse(Context context, String data, long time) {
        // "open_type" is tested first, so a payload containing both keys goes to AdvertJumper and
        // never reaches parseNew; a payload with neither key is ignored.
        if (data.contains("open_type")) {
            AdvertJumper.handleOpenTypeMessage(context, data);
        } else if (data.contains("location_type")) {
            parseNew(context, data, time);
        }
    }

    //新的信息解析
    private void parseNew(Context context, String data, long time) {
        try {
            // The click event is tracked before the JSON is parsed, so it is recorded even when
            // parsing then fails.
            ClickTrackUtils.track(AppConstants.pushClickEvent, null);
            Gson gson = new Gson();
            NotifyInfo notify = NBSGsonInstrumentation.fromJson(gson, data, NotifyInfo.class);
            if (notify != null) {
                notify.taskid = taskid;
                notify.messageid = messageid;
                notify.pushType = "0";
                notify.time = time;
                // pushType "0" and the ids from the fields mark the stored record as coming
                // through this channel.
                notify.appVersion = Huimai365Application.mobileInfo.apkVersion;

                MessageCountManager.getInstance(context).saveMessage(notify);
                MyMessageActivity.requestRefresh();

                DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(notify.msgType);

                CommonHelper.notifyMessageChanged();
                if (mNotificationManager == null) {
                    mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // For location 220 / sub-location 223 while LiveVideoActivity.liveState is 1, no
                // system notification is shown, although the message was already saved and
                // announced above.
                if (220 == notify.location_type && 223 == notify.subLocation_type && LiveVideoActivity.liveState == 1) {
                } else {
                    // No user push settings are checked here. Only msgType 1 and 2 produce a
                    // notification; other types are stored only.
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
        } catch (JsonParseException e) {
            // Only JsonParseException is caught; the message is logged and dropped.
            android.util.Log.e(TAG, "onMessage json格式错误", e);
        }
    }
}
