/*
 * Turns incoming push broadcasts into stored messages and system notifications. onReceive only
 * acts on action code 10001 with a non-empty byte payload: it records that message's task and
 * message ids in fields, then hands the payload text to parse. parse deserializes the JSON into a
 * NotifyInfo, stamps it with those ids, push type "0", the receive time and the app version, saves
 * it, and asks message screens and badges to refresh. Finally it chooses a discount or ugo
 * notification by msgType. The fields must be set before parse runs, because parse copies them
 * onto the record.
 */
package com.selvivik.message.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvivik.base.activity.BaseTabActivity;
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.db.Database;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class GetuiPushReceiver extends BroadcastReceiver {
    /**
     * taskid and messageid are written in onReceive just before parse copies them onto the record,
     * so they always hold the ids of the payload being parsed.
     */
    private String taskid = null;
    private String messageid = null;
    /**
     * Created lazily in parse the first time a message is saved, then reused for later messages on
     * this instance.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.debug(GetuiPushReceiver.class.getSimpleName(), "onReceive，action："
                + bundle.getInt("action"));


        // Only action 10001 is handled; every other action code falls to default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001: {
                // message carrying a payload
                byte[] payload = bundle.getByteArray("payload");
                taskid = bundle.getString("taskid");
                messageid = bundle.getString("messageid");

                // A missing or zero-length payload skips parsing, so nothing is saved, refreshed
                // or shown.
                if (payload != null && payload.length > 0) {
                    // new String(byte[]) decodes with the platform default charset.
                    String data = new String(payload);
                    Log.d(GetuiPushReceiver.class.getSimpleName(), "payload：" + data);

                    // The receive time is taken here rather than from the payload, so the stored
                    // time is when the broadcast arrived.
                    parse(context, data, System.currentTimeMillis());
                }
                break;
            }
            default:
                break;
        }
    }

    private void parse(Context context, String json, long time) {
        try {
            // The purchase source is marked as push before parsing, so it is set even when the
            // JSON later fails.
            BuyFromUtil.setBuyFrom(AppConstants.BUY_FROM_PUSH, null);

            Gson gson = new Gson();
            // gson is always a Gson here, so the instrumented fromJson branch is the one taken; a
            // null result skips all the saving and notifying below.
            NotifyInfo info = (NotifyInfo) (!(gson instanceof Gson) ? gson.fromJson(json, NotifyInfo.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, NotifyInfo.class));

            if (info != null) {
                // These assignments overwrite any values of the same fields that came from the
                // JSON.
                info.taskid = taskid;
                info.messageid = messageid;
                info.pushType = "0";
                info.time = time;
                info.appVersion = Huimai365Application.mobileInfo.apkVersion;
                // The record is saved first, then the message list, the discount/ugo screen (told
                // the msgType) and both tab and simple activity badges are refreshed.
                Database.getInstance(context).save(info);
                MyMessageActivity.requestRefresh();
                DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(info.msgType);
                BaseTabActivity.refreshBadges();
                BaseSimpleActivity.refreshBadges();

                if (mNotificationManager == null) {
                    mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // msgType 1 raises a discount notification and 2 an ugo notification; any other
                // type is stored and refreshed but raises no notification.
                switch (info.msgType) {
                    case 1:
                        NotifyNavigator.showDiscountNotify(context, info, mNotificationManager);
                        break;
                    case 2:
                        NotifyNavigator.showUgoNotify(context, info, mNotificationManager);
                        break;
                    default:
                        break;
                }
            }
        } catch (JsonParseException e) {
            // Only JsonParseException is caught: malformed JSON is logged and dropped, while other
            // exceptions, such as from the database save, propagate.
            Log.e(GetuiPushReceiver.class.getSimpleName(), "payload json格式错误", e);
        }

    }
}
