package com.selvivik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.selvivik.ShopTestRunner;
import com.selvivik.db.PushMessageDb;
import com.selvivik.message.receiver.NetWorkChangedReceiver;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 45: the device registers for push and reports the push statistics the stats alarm asks for. */
@RunWith(ShopTestRunner.class)
public class PushStatsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetStore() throws Exception {
        ShopServer.shared().store().reset();
    }

    private void broadcast(String action, String messageId) {
        Intent intent = new Intent("com.selvivik.pn.SendPushMessageReceiver." + action).setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra("MESSGAE_ID push for alrm", messageId));
    }

    @Test
    public void registeringTheDeviceStoresItOnTheServerOnceADay() throws Exception {
        assertTrue(NetWorkChangedReceiver.checkregDevice(app));
        broadcast("reg_device", null);

        final Store store = ShopServer.shared().store();
        final String client = PushManager.getInstance().getClientid(app);
        assertTrue(Waits.until(() -> !NetWorkChangedReceiver.checkregDevice(app)));
        assertNotNull(store.find("devices", "getui_clientid", client));
    }

    private void record(String messageId, int shown, int clicked, int status) {
        PushMessageDb.getInstance(app).getWritableDatabase().execSQL("INSERT INTO push_message VALUES (?, ?, ?, ?)",
                new Object[] {messageId, shown, clicked, status});
    }

    @Test
    public void statsReportTheRecordedStateOrWaitForTheNextRecord() throws Exception {
        final Store store = ShopServer.shared().store();
        record("p1", 0, 0, 0);
        record("p2", 1, 0, 1);
        record("p3", 1, 1, 1);
        broadcast("PushMessageStats", "p1");
        broadcast("PushMessageStats", "p2");
        broadcast("PushMessageStats", "p3");
        assertTrue(Waits.until(() -> store.table("pushStats").size() == 2));
        assertEquals("2", store.find("pushStats", "message_id", "p1").get("type").getAsString());
        assertEquals("3", store.find("pushStats", "message_id", "p2").get("type").getAsString());

        // An id with no record schedules the next stats alarm for the first record.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        broadcast("PushMessageStats", "unknown");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("p1", next.getStringExtra("MESSGAE_ID push for alrm"));
    }
}
