/*
 * Checks NotifyNavigator, which turns a message's location_type, subLocation_type and prodId into
 * an intent for the home screen's MainActivity with an action naming the page. Once init has run,
 * it also tracks which activities are open. The tests run on a plain Application, so the app's own
 * Application class is not used and the test calls init itself.
 */
package com.selvivik.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selvivik.ShopTestRunner;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.message.bean.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A message (push or advert) opens its page through the home screen's actions. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class NotifyNavigatorTest {

    /**
     * Only the three location fields are filled. The started intent is read from the shadow of the
     * activity passed in.
     */
    private static Intent navigate(Activity from, int location, int subLocation, String prodId) {
        NotifyInfo info = new NotifyInfo();
        info.location_type = location;
        info.subLocation_type = subLocation;
        info.prodId = prodId;
        NotifyNavigator.navigate(from, info);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void locationTypesPickTheHomeScreenAction() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent detail = navigate(from, NotifyInfo.TYPE.PRODUCT_DETAIL_ID, 0, "g100");
        // The product page receives the prodId as the goodsId of a GoodsSummaryInfo extra.
        assertEquals("com.selvivik.goods.activity.MainActivity", detail.getComponent().getClassName());
        assertEquals("com.selvivik.MainActivity.product_detail", detail.getAction());
        assertEquals("g100", ((GoodsSummaryInfo) detail.getSerializableExtra("goodsSummaryInfo")).goodsId);

        assertEquals("com.selvivik.MainActivity.home_shopping_cart_page",
                navigate(from, NotifyInfo.TYPE.HOME_ID, NotifyInfo.TYPE.HOME_SHOPPING_CART, null).getAction());
        assertEquals("com.selvivik.MainActivity.seckill_page",
                navigate(from, NotifyInfo.TYPE.SECKILL_CHANNEL_ID, 1, null).getAction());
        // An unknown location type falls back to the default home page action.
        assertEquals("com.selvivik.MainActivity.default_home_page", navigate(from, 12345, 1, null).getAction());
    }

    @Test
    public void afterThePushStartsTheOpenPagesAreKnown() {
        NotifyNavigator.init(RuntimeEnvironment.getApplication());
        assertTrue(NotifyNavigator.isStarted());
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(NotifyNavigator.isAppRunning(page.get()));
        assertTrue(NotifyNavigator.isTopActivity(page.get(), Activity.class.getName()));
        // Once the activity is destroyed, isActivityRunning no longer finds its class name.
        page.pause().stop().destroy();
        assertFalse(NotifyNavigator.isActivityRunning(RuntimeEnvironment.getApplication(), Activity.class.getName()));
    }
}
