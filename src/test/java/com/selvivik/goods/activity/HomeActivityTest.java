/*
 * Drives the older HomeActivity under Robolectric against ShopServer's shared store. One test
 * waits until the channel pager's adapter count equals the size of the store's channels table. The
 * other waits for the static Huimai365Application.categoryList to load, sends a classify-page
 * action naming its last index, and checks that ProductClassifyActivity was started. Both poll
 * through GoodsScreens.await, because the answers come back on other threads.
 */
package com.selvivik.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The earlier home screen fills its channel pager from the server's channels. */
@RunWith(ShopTestRunner.class)
public class HomeActivityTest {

    @Test
    public void channelsFillThePager() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        final int channels = ShopServer.shared().store().table("channels").size();
        // The adapter can still be unset when polling starts, so null is checked before the count
        // is compared.
        GoodsScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == channels);
        assertEquals(channels, pager.getAdapter().getCount());
    }

    @Test
    public void theLastCategoryOpensFromItsAction() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        GoodsScreens.await(() -> Huimai365Application.categoryList != null
                && !Huimai365Application.categoryList.isEmpty());
        // With three categories, for example, last is 2. It is sent as the subLocation_type extra
        // of the new intent.
        int last = Huimai365Application.categoryList.size() - 1;
        home.newIntent(new Intent("com.selvivik.HomeActivity.product_classify_page")
                .putExtra("subLocation_type", last));
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ProductClassifyActivity.class.getName(), open.getComponent().getClassName());
    }
}
