/*
 * Handles two broadcast actions for push bookkeeping. The stats action looks up a stored push
 * record by the message id in the intent. If the record exists, it reports whether that message
 * was never shown or was shown but not clicked. If no record matches, it schedules an alarm for
 * the first stored record at a random delay. The registration action only sends a type "1" report
 * with an empty message id.
 */
package com.selvivik.message.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvivik.db.PushMessageDb;
import com.selvivik.db.PushMessageDb.PushMessageRecord;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.util.LogUtil;
import com.selvivik.util.PushRegistrar;

import java.util.List;

public class SendPushMessageReceiver extends BroadcastReceiver {

    public final static String TAG = "SendPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(TAG, "SendPushMessageReceiver thread=" + Thread.currentThread().toString());
        LogUtil.info(TAG, "SendPushMessageReceiver process=" + android.os.Process.myPid());
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "SendPushMessageReceiver action=" + action);
        if ("com.selvivik.pn.SendPushMessageReceiver.PushMessageStats".equals(action)) {
            PushMessageRecord pm = new PushMessageRecord();
            // The extra key must match exactly what the alarm sender puts, spelling included.
            String messageId = intent.getStringExtra("MESSGAE_ID push for alrm");
            LogUtil.info(TAG, "SendPushMessageReceiver messageId=" + messageId);
            // A missing id falls back to the current time in milliseconds cast to int, which keeps
            // only the low 32 bits and can be negative.
            pm.messageId = TextUtils.isEmpty(messageId) ? "" + (int) (System.currentTimeMillis()) : messageId;

            PushMessageDb messageDb = PushMessageDb.getInstance(context.getApplicationContext());
            PushMessageRecord curPm = messageDb.findRecord(pm);
            LogUtil.info(TAG, "SendPushMessageReceiver pm=" + curPm);
            // No matching record: rather than reporting, the first record from loadAll is
            // rescheduled; with no stored records nothing happens.
            if (curPm == null) {
                List<PushMessageRecord> records = messageDb.loadAll();
                LogUtil.info(TAG, "SendPushMessageReceiver list=" + records);
                if (records != null && records.size() > 0) {
                    PushMessageRecord record = records.get(0);
                    // random delay of up to 1.5 minutes plus 30 seconds
                    long inter = (long) (Math.random() * 1000.0 * 60.0 * 1.5) + 30 * 1000L;
                    // The start time is on the elapsed-realtime clock (time since boot), not
                    // wall-clock time.
                    long start = inter + SystemClock.elapsedRealtime();
                    NotifyNavigator.scheduleAlarm(context.getApplicationContext(), start,
                            record.messageId);
                }
            } else {
                String reportType = null;
                // Report "2" when the message was never shown, "3" when shown but not clicked and
                // status is 1; any other combination sends no report.
                if (curPm.shown == 0) {
                    reportType = "2";
                } else if (curPm.clicked == 0 && curPm.status == 1) {
                    reportType = "3";
                }
                if (reportType != null) {
                    PushRegistrar.report(context.getApplicationContext(), reportType, curPm.messageId);
                }
            }
        } else if ("com.selvivik.pn.SendPushMessageReceiver.reg_device".equals(action)) {
            // Device registration is reported as type "1" with an empty message id.
            PushRegistrar.report(context.getApplicationContext(), "1", "");
        }
    }

}
