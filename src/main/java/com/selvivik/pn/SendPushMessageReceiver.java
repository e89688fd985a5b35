/*
 * Handles two app broadcasts about push delivery statistics. PushMessageStats looks up a stored
 * push by the id in the intent: if found, its sent and clicked flags decide what state is
 * uploaded; if not, a stats alarm is set for the first stored push. reg_device uploads state 1
 * with an empty message id. Its TAG is also used by PushMessageReceiver for thread and process
 * logs.
 */
package com.selvivik.pn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvivik.db.PushMessageDao;
import com.selvivik.util.MobileInfoUtil;
import com.selvivik.util.LogUtils;

import java.util.List;

public class SendPushMessageReceiver extends BroadcastReceiver {

	public static final String TAG = "SendPushMessageReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug(TAG,
				"SendPushMessageReceiver "
						+ "thread=" + Thread.currentThread().toString());
        LogUtils.debug(TAG,
                "SendPushMessageReceiver"
                        + " process=" + android.os.Process.myPid());
		if (intent != null) {
			String action = intent.getAction();
			LogUtils.debug(TAG, "SendPushMessageReceiver action=" + action);
			if ("com.selvivik.pn.SendPushMessageReceiver.PushMessageStats".equals(action)) {
				PushMessageDao.PushMessage tempMessage = new PushMessageDao.PushMessage();
				String messageId = intent
						.getStringExtra("MESSGAE_ID push for alrm");
				LogUtils.debug(TAG, "SendPushMessageReceiver messageId="
						+ messageId);
				// With no id extra, the current time cast to int is used as the lookup id.
				if (TextUtils.isEmpty(messageId)) {
					messageId = "" + (int) System.currentTimeMillis();
				}
				tempMessage.messageId = messageId;
				PushMessageDao dao = PushMessageDao.getInstance(context
						.getApplicationContext());
				PushMessageDao.PushMessage pm = dao.query(tempMessage);
				LogUtils.debug(TAG, "SendPushMessageReceiver pm=" + pm);
				if (pm == null) {
					List<PushMessageDao.PushMessage> list = dao.queryAll();
					LogUtils.debug(TAG, "SendPushMessageReceiver list=" + list);
					if (list != null && list.size() > 0) {
						PushMessageDao.PushMessage nextPm = list.get(0);
						// Fires at elapsedRealtime plus 30 s plus a random share of 90 s, so 30 to
						// just under 120 s from now; Math.random() = 0.5 gives 45000 + 30000 =
						// 75000 ms.
						long delayMillis = (long) (Math.random() * 1000.0 * 60.0 * 1.5)
								+ 30000L
								+ SystemClock.elapsedRealtime();
						NotifyNavigator.setStatsAlarm(
								context.getApplicationContext(), delayMillis,
								nextPm.messageId);
					}
				} else {
					String pushType = null;
					// Unsent pushes report 2; sent ones report 3 only when unclicked and of
					// msgType 1; any other case uploads nothing.
					if (pm.sentFlag == 0) {
						pushType = "2";
					} else if (pm.clickedFlag == 0
							&& pm.msgType == 1) {
						pushType = "3";
					}
					if (pushType != null) {
						MobileInfoUtil.uploadPushState(
								context.getApplicationContext(), pushType,
								pm.messageId);
					}
				}
			} else if ("com.selvivik.pn.SendPushMessageReceiver.reg_device".equals(action)) {
				MobileInfoUtil.uploadPushState(context.getApplicationContext(),
						"1", "");
			}
		}
	}
}
