/*
 * Checks device registration and push statistics against the shared ShopServer store, which is
 * reset after each test. Registration is seen through the reg_device broadcasts the app sends and
 * through the devices row keyed by the push client id. Each delivered push leaves a stats alarm.
 * The test lists and cancels those alarms, sends the PushMessageStats broadcasts itself and reads
 * the pushStats rows the server received.
 */
package com.selvivik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.igexin.sdk.PushManager;
import com.selvivik.ShopTestRunner;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.receiver.NetWorkChangedReceiver;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The device registers for push and reports the statistics of the pushes it recorded when the stats alarm asks. */
@RunWith(ShopTestRunner.class)
public class PushStatsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() throws Exception {
        ShopServer.shared().store().reset();
    }

    /**
     * Sends the broadcast a stats alarm would send. The extra name matches the one the scheduled
     * alarms carry.
     */
    private void broadcast(String action, String messageId) {
        Intent intent = new Intent("com.selvivik.pn.SendPushMessageReceiver." + action).setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra("MESSGAE_ID push for alrm", messageId));
    }

    private long regDeviceBroadcasts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.selvivik.pn.SendPushMessageReceiver.reg_device".equals(i.getAction())).count();
    }

    @Test
    public void theDeviceRegistersWhenTheAppStartsAndOnceADayWhenTheNetworkReturns() throws Exception {
        final Store store = ShopServer.shared().store();
        final String client = PushManager.getInstance().getClientid(app);
        // The wait ends when checkregDevice returns false, after which the devices row for this
        // client id is expected to exist.
        assertTrue(Waits.until(() -> !NetWorkChangedReceiver.checkregDevice(app)));
        assertNotNull(store.find("devices", "getui_clientid", client));

        Intent networkBack = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(networkBack);
        // After a same-day network return there is one reg_device broadcast in all. Only once the
        // saved registration time is cleared does the next return add a second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, regDeviceBroadcasts());

        // The next day the returning network registers it again.
        app.getSharedPreferences("last_reg_device_time", Context.MODE_PRIVATE).edit().clear().commit();
        app.sendBroadcast(networkBack);
        assertTrue(Waits.until(() -> !NetWorkChangedReceiver.checkregDevice(app)));
        assertEquals(2, regDeviceBroadcasts());
    }

    /** A Getui push handed over as the SDK does, a second after the one before. */
    private void push(String messageId, int msgType) {
        // Moving the main looper's clock forward also runs any task due in that second before the
        // next delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PushManager.deliverMessage(app, "t", messageId, PushReceiveTest.payload(msgType, 80, 0, messageId).getBytes());
    }

    @Test
    public void eachPushIsRecordedAndItsStatsReportTheRecordedState() throws Exception {
        final Store store = ShopServer.shared().store();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        push("p1", NotifyInfo.MSG_TYPE.MSG_EXPRESS);
        push("p2", NotifyInfo.MSG_TYPE.MSG_DISCOUNT);
        push("p3", NotifyInfo.MSG_TYPE.MSG_DISCOUNT);
        // Each push has its own stats alarm; the broadcasts below stand for them going off.
        List<String> alarmed = new ArrayList<>();
        // Each pending alarm's saved intent names its push. Cancelling it keeps the alarm from
        // firing on later looper runs, so only the broadcasts below trigger stats.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(alarms).getScheduledAlarms()) {
            alarmed.add(shadowOf(scheduled.operation).getSavedIntent().getStringExtra("MESSGAE_ID push for alrm"));
            alarms.cancel(scheduled.operation);
        }
        Collections.sort(alarmed);
        assertEquals(Arrays.asList("p1", "p2", "p3"), alarmed);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // Only p3's notification is tapped, leaving p1 (logistics) and p2 (promotion)
            // untapped.
            if ("p3".equals(shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("message_id"))) {
                shown.contentIntent.send();
            }
        }

        broadcast("PushMessageStats", "p1");
        broadcast("PushMessageStats", "p2");
        broadcast("PushMessageStats", "p3");
        // Three stats broadcasts yield two rows, p1 with type 2 and p2 with type 3, so the tapped
        // p3 gets no row.
        assertTrue(Waits.until(() -> store.table("pushStats").size() == 2));
        assertEquals("2", store.find("pushStats", "message_id", "p1").get("type").getAsString());
        assertEquals("3", store.find("pushStats", "message_id", "p2").get("type").getAsString());

        // An id with no record schedules the next stats alarm for the first record.
        broadcast("PushMessageStats", "unknown");
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm scheduled in answer carries p1's id, p1 being the earliest recorded push.
        Intent next = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("p1", next.getStringExtra("MESSGAE_ID push for alrm"));
    }
}
