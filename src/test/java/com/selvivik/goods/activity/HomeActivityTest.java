package com.selvivik.goods.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 6: the earlier home screen fills its channel pager from the server's channels. */
@RunWith(ShopTestRunner.class)
public class HomeActivityTest {

    @Test
    public void channelsFillThePager() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        final int channels = ShopServer.shared().store().table("channels").size();
        GoodsScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == channels);
        assertEquals(channels, pager.getAdapter().getCount());
    }
}
