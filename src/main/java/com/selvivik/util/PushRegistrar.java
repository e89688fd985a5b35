/*
 * Sends device registration and push statistics to uploadPushState. report gathers every parameter
 * on the calling thread, then starts a new thread that runs the blocking NetworkUtil.sendRequest
 * and, after a successful type 1 call, stores today's date.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.igexin.sdk.PushManager;
import com.selvivik.compere.CurrentUserHolder;
import com.selvivik.message.bean.PnConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 设备注册与推送统计的上报（接口 uploadPushState）：type 1 为注册设备，2、3 为推送消息的统计状态，
 * 带个推 clientid、百度 user/channel id 与当前用户。注册成功后记下当天日期（last_reg_device_time），
 * NetWorkChangedReceiver.checkregDevice 据此判断当天是否已注册。
 */
public class PushRegistrar {

    /** 在后台线程上报 type 与消息 id */
    public static void report(Context context, final String type, String messageId) {
        // The thread holds only the application context, so it keeps no activity alive.
        final Context app = context.getApplicationContext();
        SharedPreferences baidu = app.getSharedPreferences(PnConstants.PN_SP_NAME, Context.MODE_PRIVATE);
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // A null message id is sent as an empty string.
        params.put("message_id", messageId == null ? "" : messageId);
        // String.valueOf sends the text "null" while the push client id is not yet known.
        params.put("getui_clientid", String.valueOf(PushManager.getInstance().getClientid(app)));
        params.put("user_id", baidu.getString(PnConstants.USERID_KEY, ""));
        params.put("channel_id", baidu.getString(PnConstants.CHANNELID_KEY, ""));
        params.put("deviceName", Build.MODEL);
        params.put("webUserId", CurrentUserHolder.user == null ? "" : CurrentUserHolder.user.getUserId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = NetworkUtil.sendRequest("uploadPushState", params);
                // Only type 1 stores the date, and only when JsonUtil.hasError finds no error in
                // the answer; a null answer from a failed request goes through the same check.
                if ("1".equals(type) && !JsonUtil.hasError(answer)) {
                    // The date is formatted in the default time zone; commit blocks only this
                    // background thread.
                    app.getSharedPreferences("last_reg_device_time", Context.MODE_PRIVATE).edit()
                            .putString("last_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
                }
            }
        }).start();
    }
}
