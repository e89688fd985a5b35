/*
 * Handles push broadcasts whose "action" extra is 10001 by decoding the byte payload into a string
 * and parsing it as JSON into a NotifyInfo. Each parsed message is stamped with the receive time
 * and the app version, saved through MessageDbHelper, and announced to the message pages and
 * activity helpers. For message types 1 and 2, it is also shown as a system notification through
 * NotifyNavigator.
 */
package com.selvivik.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selvivik.Huimai365Application;
import com.selvivik.activity.ActivityStateHelper;
import com.selvivik.activity.PageReportBaseActivity;
import com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.activity.message.MyMessageActivity;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.database.MessageDbHelper;
import com.selvivik.util.LogUtils;
import com.selvivik.pn.NotifyNavigator;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * Function:透传消息广播接收器
 */
public class GetuiPushReceiver extends BroadcastReceiver {

	/**
	 * Fetched on the first parsed message and reused for later messages handled by the same
	 * receiver instance.
	 */
	private NotificationManager mNotificationManager;

	/**
	 * 解析透传的json数据
	 */
	private void parse(Context context, String payload, long pushTime) {
		try {
			Gson gson = new Gson();
			// gson is always a Gson, so the NBSGsonInstrumentation.fromJson branch is the one that
			// runs.
			NotifyInfo notifyInfo = (NotifyInfo) (!(gson instanceof Gson) ? gson.fromJson(payload, NotifyInfo.class)
					: NBSGsonInstrumentation.fromJson(gson, payload, NotifyInfo.class));
			if (notifyInfo != null) {
				notifyInfo.time = pushTime;
				notifyInfo.appVersion = Huimai365Application.mobileInfo.apkVersion;
				// 保存消息到数据库
				MessageDbHelper.getInstance(context).saveNotifyInfo(notifyInfo);

				// 通知各页面收到新消息
				MyMessageActivity.notifyNewMessage();
				DiscountAndUgoNotifyMessageActivity.notifyNewMessage(notifyInfo.msgType);
				ActivityStateHelper.onNewMessage();
				PageReportBaseActivity.onNewMessage();

				if (mNotificationManager == null) {
					mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				}

				// Type 1 shows a discount notification and type 2 a Ugo notification; any other
				// type is stored and announced but not shown.
				switch (notifyInfo.msgType) {
				case 1:
					NotifyNavigator.showDiscountNotification(context, notifyInfo, mNotificationManager);
					break;
				case 2:
					NotifyNavigator.showUgoNotification(context, notifyInfo, mNotificationManager);
					break;
				default:
					break;
				}
			}
		} catch (JsonParseException e) {
			// Only JSON parse failures are caught, and such a failure skips saving, announcing and
			// notifying.
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		LogUtils.debug(GetuiPushReceiver.class.getSimpleName(), "onReceive，action：" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		// 透传消息数据
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			// A null or empty payload is skipped, and the bytes are decoded with the platform
			// default charset.
			if (payload != null && payload.length > 0) {
				String data = new String(payload);
				Log.d(GetuiPushReceiver.class.getSimpleName(), "payload：" + data);
				parse(context, data, System.currentTimeMillis());
			}
			break;
		default:
			break;
		}
	}
}
