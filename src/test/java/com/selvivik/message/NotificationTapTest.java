/*
 * Checks what happens when a push notification is tapped. tap() delivers a payload, takes the
 * first posted notification, fires its PendingIntent and returns the first activity the
 * application then starts. The two tests differ only in whether a screen is already open. That
 * decides whether the target page opens directly or the launch screen opens with a MainActivity
 * action.
 */
package com.selvivik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.selvivik.ShopTestRunner;
import com.selvivik.db.MessageCountManager;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.activity.UgoNotifyMessageDetailActivtiy;
import com.selvivik.message.helper.AdvertJumper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A tap on a push notification marks the message read and opens its page. */
@RunWith(ShopTestRunner.class)
public class NotificationTapTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The launch starts the push and its tracking of the open screens. */
    @Before
    public void pushStarted() {
        AdvertJumper.init(app);
    }

    /** Delivers a payload through the Getui stand-in and taps the notification it raised. */
    private Intent tap(String payload) throws Exception {
        // The message id passed here must reappear as the message_id extra of the notification's
        // saved intent.
        PushManager.deliverMessage(app, "t", "m", payload.getBytes());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("m", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("message_id"));
        notification.contentIntent.send();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the intent it polled.
        final Intent[] started = new Intent[1];
        assertTrue(Waits.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
        return started[0];
    }

    @Test
    public void withNoScreenOpenTheTapOpensTheTargetAndMarksItRead() throws Exception {
        // This payload opens the announcement detail directly. A default unread count of 0
        // afterwards shows the tap marked the stored message read.
        Intent started = tap(PushReceiveTest.payload(2, 1, 0, "系统公告"));

        assertEquals(UgoNotifyMessageDetailActivtiy.class.getName(), started.getComponent().getClassName());
        assertEquals(0, MessageCountManager.getInstance(app).getUnreadCount(MessageCountManager.MessageType.getDefault()));
    }

    @Test
    public void whileTheAppRunsTheTapGoesThroughTheLauncherWithTheMainScreenAction() throws Exception {
        Robolectric.buildActivity(MyMessageActivity.class).setup();
        // Drops the intents the message centre itself started, so the next intent taken is the
        // tap's.
        shadowOf(app).clearNextStartedActivities();

        Intent started = tap(PushReceiveTest.payload(1, 191, 0, "品牌馆"));

        assertEquals("com.selvivik.launch.activity.WelcomeActivity", started.getComponent().getClassName());
        assertEquals("com.selvivik.MainActivity.brand_channel_page", started.getAction());
    }
}
