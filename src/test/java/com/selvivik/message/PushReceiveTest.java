/*
 * Feeds push payloads into the app by several routes: PushManager.deliverMessage, the legacy SDK
 * broadcast, the implicit message broadcast and a direct onReceive. It then checks what Database
 * stores, what MessageCountManager counts as unread and how many notifications are posted.
 * payload() builds the JSON the other message tests share, and the reminder tests steer notifying
 * through the operate_record_name preferences. Storing and notifying are checked separately,
 * because the switches, the reminder window and the live room hold back only the notification.
 */
package com.selvivik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.PushManager;
import com.selvivik.ShopTestRunner;
import com.selvivik.db.Database;
import com.selvivik.db.MessageCountManager;
import com.selvivik.goods.activity.PnForSaleActivity;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.receiver.MyPushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** A push payload, handed over as the push SDKs do, is parsed, stored, counted and notified. */
@RunWith(ShopTestRunner.class)
public class PushReceiveTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leaveLiveRoom() {
        // liveState is static and one test sets it to 1. Putting it back after each test keeps
        // later tests from running as if inside the live room.
        LiveVideoActivity.liveState = 0;
    }

    /**
     * The title is spliced into the JSON as given, while description and prodId are fixed for
     * every payload.
     */
    static String payload(int msgType, int location, int subLocation, String title) {
        return "{\"msgType\":" + msgType + ",\"location_type\":" + location + ",\"subLocation_type\":" + subLocation
                + ",\"title\":\"" + title + "\",\"description\":\"详情\",\"prodId\":\"1001\"}";
    }

    /**
     * Counts every notification posted so far in the test, not only the latest one.
     */
    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    private int unread(int msgType) {
        return MessageCountManager.getInstance(app).getUnreadCount(MessageCountManager.MessageType.of(msgType));
    }

    @Test
    public void getuiPayloadIsStoredCountedAndNotified() {
        assertTrue(PushManager.deliverMessage(app, "task-1", "msg-1", payload(1, 80, 0, "限时特价").getBytes()));

        // Type 1 is stored as a promotion, so its unread count is 1, a single notification is
        // posted, and the task and message ids given to deliverMessage are kept on the stored row.
        assertEquals(1, unread(NotifyInfo.MSG_TYPE.MSG_DISCOUNT));
        NotifyInfo stored = MessageCountManager.getInstance(app).getMessages(NotifyInfo.MSG_TYPE.MSG_DISCOUNT).get(0);
        assertEquals("限时特价", stored.title);
        assertEquals("task-1", stored.taskid);
        assertEquals("msg-1", stored.messageid);
        assertEquals(1, notifications());
    }

    @Test
    public void onlyPromotionsAndAnnouncementsNotifyAndNotInsideTheLiveRoom() {
        // Three cases that post no notification. The logistics message (type 4) is stored
        // unnotified. The promotion is stored unnotified while liveState is 1. Text that names
        // location_type but is not JSON adds no unread promotion or logistics message.
        PushManager.deliverMessage(app, "t", "m1", payload(4, 1, 0, "已发货").getBytes());
        LiveVideoActivity.liveState = 1;
        PushManager.deliverMessage(app, "t", "m2", payload(1, 220, 223, "主播开播").getBytes());
        PushManager.deliverMessage(app, "t", "m3", "not json location_type".getBytes());

        assertEquals(1, unread(NotifyInfo.MSG_TYPE.MSG_EXPRESS));
        assertEquals(1, unread(NotifyInfo.MSG_TYPE.MSG_DISCOUNT));
        assertEquals(0, notifications());
    }

    @Test
    public void legacyBroadcastsAndOldOpenTypePayloadsAreHandledToo() throws Exception {
        // setPackage limits the broadcast to this app's receivers. The extras mimic the SDK's
        // message broadcast, and the stored announcement keeps taskid t9.
        Intent legacy = new Intent("com.igexin.sdk.action.com.selvivik").setPackage(app.getPackageName());
        legacy.putExtra("action", 10001).putExtra("taskid", "t9").putExtra("payload", payload(2, 1, 0, "旧公告").getBytes());
        app.sendBroadcast(legacy);
        assertTrue(Waits.until(() -> unread(NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY) == 1));
        assertEquals("t9", MessageCountManager.getInstance(app).getMessages(NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY).get(0).taskid);

        // An old sale payload shows the sale prompt and its notification, and is not stored.
        PushManager.deliverMessage(app, "t", "m", "{\"title\":\"特卖\",\"description\":\"今晚开抢\",\"custom_content\":{\"open_type\":4}}".getBytes());
        assertEquals(PnForSaleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Two notifications: the announcement's from above plus the sale payload's.
        assertEquals(2, notifications());
        assertEquals(1, Database.getInstance(app).getMessageCount());
    }

    @Test
    public void notificationsArePostedOnAChannelTheSystemKnows() {
        PushManager.deliverMessage(app, "t", "m1", payload(1, 80, 0, "限时特价").getBytes());
        PushManager.deliverMessage(app, "t", "m2", "{\"title\":\"特卖\",\"description\":\"今晚开抢\",\"custom_content\":{\"open_type\":4}}".getBytes());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, notifications());
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // From Android 8 a notification is shown only if its channel exists, so each channel
            // id is looked up in the manager.
            assertNotNull(shown.getChannelId());
            assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        }
    }

    /** Sends a payload as the push SDK's implicit broadcast and waits until it is stored. */
    private void baidu(final int msgType, String title) throws Exception {
        // Counting before the broadcast lets the wait detect exactly one more stored message,
        // whatever earlier steps of the test stored.
        final int before = Database.getInstance(app).getMessageCount();
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message_string", payload(msgType, 1, 0, title)));
        assertTrue(Waits.until(() -> Database.getInstance(app).getMessageCount() == before + 1));
    }

    @Test
    public void baiduBindKeepsTheIds() throws Exception {
        // The bind answer as JSON. Only user_id and channel_id are checked, saved as userid and
        // channelId in the baidu_pn preferences.
        String answer = "{\"request_id\":\"r1\",\"response_params\":{\"appid\":\"a1\",\"user_id\":\"u1\",\"channel_id\":\"c1\"}}";
        // Calls the receiver directly instead of broadcasting, with method_bind and error_msg 0.
        new MyPushMessageReceiver().onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE")
                .putExtra("method", "method_bind").putExtra("error_msg", 0).putExtra("content", answer.getBytes("UTF-8")));
        assertEquals("u1", app.getSharedPreferences("baidu_pn", Context.MODE_PRIVATE).getString("userid", null));
        assertEquals("c1", app.getSharedPreferences("baidu_pn", Context.MODE_PRIVATE).getString("channelId", null));
    }

    private SharedPreferences.Editor settings() {
        // The same preferences file the reminder settings screen writes. commit() is synchronous,
        // so the next broadcast already sees the change.
        return app.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void reminderSwitchesGateTheNotificationButNotTheStoring() throws Exception {
        baidu(2, "公告");
        // Only one receiver takes the broadcast: the push stays stored and shown once.
        assertFalse(Waits.until(() -> Database.getInstance(app).getMessageCount() > 1));
        assertEquals(1, notifications());

        // With announcements off, the next announcement is stored but not notified, while the
        // promotion still is, so the count goes from 1 to 2.
        settings().putBoolean("remind_setting_key_announcement", false).commit();
        baidu(2, "公告二");
        baidu(1, "促销");
        assertEquals(2, notifications());

        // The general switch holds back every notification. The second promotion is stored, making
        // two unread, but the count stays 2.
        settings().putBoolean("remind_setting_key_receive_remind", false).commit();
        baidu(1, "促销二");
        assertEquals(2, notifications());
        assertEquals(2, unread(NotifyInfo.MSG_TYPE.MSG_DISCOUNT));

        // The older receiver stays declared, with no actions: only an explicit intent reaches it.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.getIntentFilter().countActions() == 0
                && w.getBroadcastReceiver() instanceof com.selvivik.pn.PushMessageReceiver));
    }

    @Test
    public void theReminderWindowKeepsNotificationsToItsHours() throws Exception {
        // Current local hour from the Date API. A window of that single hour includes now, so one
        // notification appears.
        int hour = new Date(System.currentTimeMillis()).getHours();
        settings().putInt("remind_setting_key_start", hour).putInt("remind_setting_key_end", hour).commit();
        baidu(1, "此刻");
        assertEquals(1, notifications());

        // Any hour other than the current one: 5, unless it is 5 now.
        int other = hour == 5 ? 6 : 5;
        settings().putInt("remind_setting_key_start", other).putInt("remind_setting_key_end", other).commit();
        baidu(1, "窗外");
        assertEquals(1, notifications());

        // The window runs from the smaller to the larger hour whichever is set first.
        settings().putInt("remind_setting_key_start", 23).putInt("remind_setting_key_end", 1).commit();
        baidu(1, "全天");
        // Start 23 and end 1 give the window 1 to 23, which covers every hour but 0. At hour 14 a
        // second notification appears; at hour 0 the count stays 1.
        assertEquals(hour >= 1 ? 2 : 1, notifications());
    }
}
