/*
 * Tests MainActivity's tabs, deep-link actions, back handling, side menu, pop-up advert and update
 * check against the shared ShopServer store. start() builds the activity and runs the main looper
 * for three seconds so the startup requests settle. shown() picks the visible fragment in the
 * content container, and resetStore() restores the store after each test. Several checks read
 * static state, MainActivity.currentTab and Huimai365Application.categoryList, instead of the
 * views.
 */
package com.selvivik.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.launch.application.Huimai365Application;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(ShopTestRunner.class)
public class MainActivityTest {

    /**
     * Tests edit the store, such as the dynPic icon and the added apk row, so it is reset to keep
     * those edits from reaching later tests.
     */
    @After
    public void resetStore() throws Exception {
        ShopServer.shared().store().reset();
    }

    /** Runs the main looper (timers included) for the given time, letting server answers arrive. */
    static void run(long millis) throws InterruptedException {
        // Works in 100 ms slices with a short real sleep between them, so answers produced on
        // other threads have time to be posted before the next slice. run(3000) therefore means 30
        // slices.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static MainActivity start() throws InterruptedException {
        // No condition is awaited here. Tests that depend on one particular answer still call
        // GoodsScreens.await after start().
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(3000);
        return activity;
    }

    static Fragment shown(MainActivity activity) {
        // More than one fragment can be attached to fragment_content at once. The added one that
        // is not hidden is the visible tab, and null comes back when none matches.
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

        // Tab switches are completed through the looper, so each click is followed by run(500)
        // before the fragment is read.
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
    public void serverTabIconsReplaceTheBuiltInOnes() throws Exception {
        String icon = ShopServer.shared().url() + "icons/home.png";
        // The first dynPic row's unselPic1 is replaced before start, so the activity receives the
        // test server's own URL. The test then waits for that URL to be stored under sp_home_url.
        ShopServer.shared().store().table("dynPic").get(0).getAsJsonObject().addProperty("unselPic1", icon);
        start();
        GoodsScreens.await(() -> icon.equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("float_window_info", 0).getString("sp_home_url", "")));
        assertEquals(icon, RuntimeEnvironment.getApplication().getSharedPreferences("float_window_info", 0)
                .getString("sp_home_url", ""));
    }

    @Test
    public void attentionTabAsksForLoginFirst() throws Exception {
        MainActivity activity = start();
        // No user is logged in, so the attention tab is expected to start the login screen rather
        // than switch to tab 3.
        activity.findViewById(R.id.iv_attention).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(AttentionFragment.class.getName(), login.getStringExtra("fromActivity"));
        assertTrue(MainActivity.currentTab != 3);
    }

    @Test
    public void deepLinksSelectTheirTabOrOpenTheirScreen() throws Exception {
        MainActivity activity = start();
        activity.onNewIntent(new Intent("com.selvivik.MainActivity.home_shopping_cart_page"));
        run(500);
        assertTrue(shown(activity) instanceof ShoppingCartFragment);

        activity.onNewIntent(new Intent("com.selvivik.MainActivity.home_user_page"));
        run(500);
        assertTrue(shown(activity) instanceof UserCenterFragment);

        // getNextStartedActivity pops one intent per call. Clearing here drops intents from the
        // earlier tab switches. The brand check further down needs no clear, because the seckill
        // check already popped its intent.
        shadowOf(activity).clearNextStartedActivities();
        activity.onNewIntent(new Intent("com.selvivik.MainActivity.seckill_page"));
        run(500);
        assertEquals(SeckillChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onNewIntent(new Intent("com.selvivik.MainActivity.brand_channel_page"));
        run(500);
        assertEquals(BrandChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classifyDeepLinkOpensTheLastCategoryToo() throws Exception {
        MainActivity activity = start();
        // The deep link picks a category by index, so the category list is awaited before the link
        // is sent.
        GoodsScreens.await(() -> Huimai365Application.categoryList != null);
        shadowOf(activity).clearNextStartedActivities();
        // The side-menu test expects two categories, so index 1 is the last one. The started
        // intent carries its CatagoryXmlInfoBean under CATAGORY_XML_INFO.
        activity.onNewIntent(new Intent("com.selvivik.MainActivity.product_classify_page").putExtra("subLocation_type", 1));
        Intent classify = shadowOf(activity).getNextStartedActivity();
        assertNotNull(classify);
        assertEquals("家居", ((CatagoryXmlInfoBean) classify.getSerializableExtra("CATAGORY_XML_INFO")).getCatName());
    }

    @Test
    public void backGoesHomeFromTheCartAndTwiceOnHomeExits() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.iv_shopping_cart).performClick();
        run(300);
        // From the cart tab, back returns to the home tab (currentTab 1) instead of leaving the
        // activity.
        activity.onBackPressed();
        run(300);
        assertEquals(1, MainActivity.currentTab);

        // On the home tab the first press only shows the toast and leaves the activity running.
        // The second press follows at once, with no looper time in between, and finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出示例商城", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sideMenuListsTheCategoriesAndOpensOne() throws Exception {
        MainActivity activity = start();
        activity.slidingMenu.toggle();
        GridView grid = (GridView) activity.findViewById(R.id.gv_category_menu);
        // The grid is filled from a server answer, so its adapter is polled until it holds the two
        // categories.
        GoodsScreens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        shadowOf(activity).clearNextStartedActivities();
        // A null view with position 1 and id 1 runs the grid's item listener for the second entry,
        // which starts ProductClassifyActivity.
        grid.performItemClick(null, 1, 1);
        Intent classify = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("家居", ((CatagoryXmlInfoBean) classify.getSerializableExtra("CATAGORY_XML_INFO")).getCatName());
    }

    @Test
    public void popUpAdvertIsShownAndRemembered() throws Exception {
        start();
        // The pop-up appears only after the advert answer arrives, so the latest dialog is polled
        // rather than read straight after start.
        GoodsScreens.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.iv_pop_advert));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("baidu_pn", 0)
                .getString("showActivityDialog", "");
        // Matching the stored JSON text for its popUp field shows that the advert was also saved
        // under showActivityDialog in the baidu_pn preferences.
        assertTrue(stored, stored.contains("\"popUp\":\"1\""));

        popup.findViewById(R.id.tv_pop_advert_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void updateCheckOffersANewerVersionAndIgnoresTheSame() throws Exception {
        start();
        assertNull("the installed version is the newest", ShadowAlertDialog.getLatestAlertDialog());

        // A row with versionCode 2 and forcusCode 0 goes into the apk table. The second start()
        // builds a fresh activity, whose update check then finds it and shows the offer dialog.
        JsonObject newer = new JsonObject();
        newer.addProperty("versionCode", 2);
        newer.addProperty("versionName", "2.0");
        newer.addProperty("versionDesc", "新版本");
        newer.addProperty("forcusCode", 0);
        ShopServer.shared().store().insert("apk", newer);
        start();
        GoodsScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
    }
}
