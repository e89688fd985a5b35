package com.selvivik.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.order.fragment.ShoppingCartFragment;
import com.selvivik.server.ShopServer;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.AttentionFragment;
import com.selvivik.usercenter.fragment.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(ShopTestRunner.class)
public class MainActivityTest {

    @After
    public void resetStore() throws Exception {
        ShopServer.shared().store().reset();
    }

    /** Runs the main looper (timers included) for the given time, letting server answers arrive. */
    static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(3000);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_content && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof com.selvivik.goods.fragment.HomeFragment);

        activity.findViewById(R.id.iv_shopping_cart).performClick();
        run(500);
        assertTrue(shown(activity) instanceof ShoppingCartFragment);
        assertEquals(4, MainActivity.currentTab);

        activity.findViewById(R.id.iv_user).performClick();
        run(500);
        assertTrue(shown(activity) instanceof UserCenterFragment);

        activity.findViewById(R.id.iv_ugo).performClick();
        run(500);
        assertEquals(2, MainActivity.currentTab);
        assertTrue(shown(activity) instanceof com.selvivik.goods.fragment.HomeFragment);
    }

    @Test
    public void attentionTabAsksForLoginFirst() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_attention).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AttentionFragment.class.getName(), login.getStringExtra("fromActivity"));
        assertTrue(MainActivity.currentTab != 3);
    }

    @Test
    public void deepLinkSelectsItsTab() throws Exception {
        MainActivity activity = start();
        activity.onNewIntent(new Intent("com.selvivik.MainActivity.home_shopping_cart_page"));
        run(500);
        assertTrue(shown(activity) instanceof ShoppingCartFragment);

        activity.onNewIntent(new Intent("com.selvivik.MainActivity.home_user_page"));
        run(500);
        assertTrue(shown(activity) instanceof UserCenterFragment);
    }

    @Test
    public void updateCheckOffersANewerVersionAndIgnoresTheSame() throws Exception {
        start();
        assertNull("the installed version is the newest", ShadowAlertDialog.getLatestAlertDialog());

        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "2.0");
        newer.addProperty("versionDesc", "新版本");
        newer.addProperty("forcusCode", 0);
        ShopServer.shared().store().insert("apk", newer);
        start();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
    }
}
