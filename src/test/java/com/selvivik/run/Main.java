package com.selvivik.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.ShopTestRunner;
import com.selvivik.server.ShopServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the stand-in shop server, then does the host's part under
 * Robolectric as Android would (the Application from the manifest, the launcher activity, the
 * activities it starts) and prints the texts the screen shows.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        System.out.println("shop server at " + ShopServer.shared().url());
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(ShopTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // Follows each activity the current one starts, as the system would.
            while (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("== " + type.getName());
                intent = waitForNextActivity(app);
                if (intent == null && tapGuide(activity.getWindow().getDecorView())) {
                    // First run: the screen waits on the guide pages; the user taps through them.
                    print(activity.getWindow().getDecorView());
                    intent = waitForNextActivity(app);
                }
            }
            settle(3000);
            print(activity.getWindow().getDecorView());
        }

        private static Intent waitForNextActivity(Application app) throws InterruptedException {
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(50);
            }
            return null;
        }

        /** Shows the last page of a pager on screen and taps it; false when there is none. */
        private static boolean tapGuide(View view) {
            if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                ViewPager pager = (ViewPager) view;
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < pager.getChildCount(); i++) {
                    if (pager.getChildAt(i).hasOnClickListeners()) {
                        return pager.getChildAt(i).performClick();
                    }
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (tapGuide(((ViewGroup) view).getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Lets the stand-in server's answers (on Volley's threads) reach the screen. */
        private static void settle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
