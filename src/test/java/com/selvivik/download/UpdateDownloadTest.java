/*
 * Starts UpdateService with a download directory, file name and URL in its intent, then watches
 * the outcome. For a URL the server answers, it checks the file's contents and the completion
 * broadcast. For one the server refuses, it checks for a notification titled 下载失败. Both tests poll
 * with short sleeps and main-looper idles because the download completes asynchronously.
 */
package com.selvivik.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selvivik.ShopTestRunner;
import com.selvivik.download.receiver.DownloadUpdateReceiver;
import com.selvivik.download.service.UpdateService;
import com.selvivik.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * The two tests differ only in the URL and the file name handed to UpdateService.
 */
@RunWith(ShopTestRunner.class)
public class UpdateDownloadTest {

    @Test
    public void downloadsThePackageTheServerNamesAndDoesNotInstallOneOfAnotherKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "download");
        Intent intent = new Intent(app, UpdateService.class)
                .putExtra(UpdateService.DOWNLOAD_DIR, dir.getAbsolutePath())
                .putExtra(UpdateService.DOWNLOAD_FILE_NAME, "selvivik_1.apk")
                .putExtra(UpdateService.DOWNLOAD_URL, ShopServer.shared().url() + "getApk.ugo?versionCode=1");
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);

        File apk = new File(dir, "selvivik_1.apk");
        String expected = "stand-in package of version 1.0";
        // Polls until the file reaches the expected length, or for about five seconds. Checking
        // the length and not mere existence keeps a partly written file from ending the wait.
        for (int i = 0; i < 100 && apk.length() < expected.length(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs anything the service posted after the last bytes arrived, such as the
        // completion broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The finished download is announced to DownloadUpdateReceiver, which refuses a package
        // that is not signed with the app's key: no installer is opened.
        // (The first broadcast is the device registration the app's start sends.)
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken because the earlier ones do not belong to the download.
        Intent done = sent.get(sent.size() - 1);
        assertEquals(DownloadUpdateReceiver.ACTION_DOWNLOAD_COMPLETE_SELF, done.getAction());
        assertEquals(apk.getAbsolutePath(), done.getStringExtra(UpdateService.APK_URI_DTR));
        // Null means no activity, an installer included, was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDownloadTheServerRefusesEndsInAFailureNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpdateService.class)
                .putExtra(UpdateService.DOWNLOAD_DIR, new File(app.getFilesDir(), "download").getAbsolutePath())
                .putExtra(UpdateService.DOWNLOAD_FILE_NAME, "selvivik_9.apk")
                .putExtra(UpdateService.DOWNLOAD_URL, ShopServer.shared().url() + "noSuchApk.ugo");
        Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = null;
        // The title may first hold some other text, so the loop waits for 下载失败 itself. It sleeps
        // before each idle to give the service time.
        for (int i = 0; i < 100 && !"下载失败".equals(title); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first notification is read, so the failure is expected to show in that one
            // notification.
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            title = String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        assertEquals("下载失败", title);
    }
}
