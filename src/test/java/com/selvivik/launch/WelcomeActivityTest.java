/*
 * Tests the welcome screen's three paths. A first run shows a four-page guide that starts nothing
 * until its last page is tapped, a stored start advert is shown before the main screen opens, and
 * later runs go to the main screen with no guide. The helpUsed preference is what separates first
 * runs from later ones. run advances the main looper's clock in steps so timers fire, and
 * nextStarted takes the next started intent off the application's queue.
 */
package com.selvivik.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonObject;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.fragment.HomeChannelsTest;
import com.selvivik.launch.activity.WelcomeActivity;
import com.selvivik.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

@RunWith(ShopTestRunner.class)
public class WelcomeActivityTest {

    /** Runs the main looper (timers included) for the given time, letting server answers arrive. */
    static void run(long millis) throws InterruptedException {
        // Each 100 ms of looper time is followed by a 20 ms real sleep for server answers on other
        // threads. run(3000) makes 30 steps, about 600 ms of wall time, and a value that is not a
        // multiple of 100 rounds up, so 150 gives 2 steps.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensTheMainScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds of looper time lets any start timer fire, yet no activity may have been
        // started while the guide shows.
        run(3000);
        ViewPager guide = (ViewPager) activity.findViewById(R.id.guide_viewpager_id);
        assertEquals(4, guide.getAdapter().getCount());
        assertNull("the guide waits for the user", nextStarted());

        guide.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks each laid-out page that has a click listener rather than locating the last page's
        // view by its index.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStartAdvertIsShownBeforeTheMainScreen() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "start.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        JsonObject advert = new JsonObject();
        advert.addProperty("position", "start");
        // A file URL lets the advert image load from local storage.
        advert.addProperty("picUrl", "file://" + picture.getAbsolutePath());
        ShopServer.shared().store().insert("adverts", advert);
        RuntimeEnvironment.getApplication().getSharedPreferences("operate_record_name", 0).edit()
                .putBoolean("helpUsed", true).commit();
        try {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            HomeChannelsTest.await(() -> activity.findViewById(R.id.view_ad).getVisibility() == View.VISIBLE);
            // Peeks without removing, so nextStarted below still finds the intent.
            HomeChannelsTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.view_ad).getVisibility());
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // Removes the inserted advert so other tests start without one.
            ShopServer.shared().store().reset();
        }
    }

    @Test
    public void laterRunsGoToTheMainScreen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("operate_record_name", 0).edit()
                .putBoolean("helpUsed", true).commit();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        HomeChannelsTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertNull(((ViewPager) activity.findViewById(R.id.guide_viewpager_id)).getAdapter());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
