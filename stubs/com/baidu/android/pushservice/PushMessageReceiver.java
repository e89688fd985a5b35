// Stand-in for Baidu Cloud Push's receiver base: a BroadcastReceiver declaring the push callbacks the
// app implements. The Baidu push service is not rebuilt; onReceive hands the SDK's broadcasts to the
// callbacks as the SDK does: action.MESSAGE (extras message_string, extra_extra_custom_content) to
// onMessage; action.RECEIVE with method method_bind or method_unbind (error_msg, and content: the
// JSON answer {request_id, response_params: {appid, user_id, channel_id}}) to onBind or onUnbind;
// action.notification.CLICK (notification_title, notification_content, extra_extra_custom_content)
// to onNotificationClicked.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra("extra_extra_custom_content");
        if ("com.baidu.android.pushservice.action.MESSAGE".equals(action)) {
            onMessage(context, intent.getStringExtra("message_string"), custom);
        } else if ("com.baidu.android.pushservice.action.notification.CLICK".equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("notification_title"),
                    intent.getStringExtra("notification_content"), custom);
        } else if ("com.baidu.android.pushservice.action.RECEIVE".equals(action)) {
            int errorCode = intent.getIntExtra("error_msg", 0);
            byte[] content = intent.getByteArrayExtra("content");
            try {
                JSONObject answer = new JSONObject(content == null ? "{}" : new String(content, StandardCharsets.UTF_8));
                JSONObject params = new JSONObject(answer.optString("response_params", "{}"));
                String requestId = answer.optString("request_id");
                if ("method_bind".equals(intent.getStringExtra("method"))) {
                    onBind(context, errorCode, params.optString("appid"), params.optString("user_id"),
                            params.optString("channel_id"), requestId);
                } else if ("method_unbind".equals(intent.getStringExtra("method"))) {
                    onUnbind(context, errorCode, requestId);
                }
            } catch (JSONException e) {
                android.util.Log.w("PushMessageReceiver", "unreadable answer", e);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId, String channelId,
            String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
