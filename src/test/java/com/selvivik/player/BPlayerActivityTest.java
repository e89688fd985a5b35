/*
 * Drives the live player activity: HomeChannelsTest.open starts it, and the test checks that the
 * video view's player is ready and the progress bar is hidden. It then taps buy and reads the
 * goods id from the next started activity. The @After step closes what was opened and resets the
 * shared server store, so each test starts from the same data.
 */
package com.selvivik.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.goods.fragment.HomeChannelsTest;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The live player: plays the current live stream, and "立即购买" opens the goods being shown. */
@RunWith(ShopTestRunner.class)
public class BPlayerActivityTest {

    /**
     * Runs after every test. Cleanup goes through HomeChannelsTest, so this test shares the
     * open/close pairing that class uses.
     */
    @After
    public void reset() throws Exception {
        HomeChannelsTest.closeAll();
        ShopServer.shared().store().reset();
    }

    @Test
    public void playsTheLiveStreamAndBuysTheGoodsOnAir() throws Exception {
        BPlayerActivity player = HomeChannelsTest.open(Robolectric.buildActivity(BPlayerActivity.class, new Intent()));
        assertTrue(BPlayerActivity.toForeground);
        SimpleExoPlayerView view = (SimpleExoPlayerView) player.findViewById(R.id.bplayer_video_view);
        assertEquals(ExoPlayer.STATE_READY, view.getPlayer().getPlaybackState());
        assertEquals(View.INVISIBLE, player.findViewById(R.id.pb_player).getVisibility());

        // One buy tap both starts the detail page for goods 1001 and finishes the player.
        player.findViewById(R.id.tv_bplayer_buy).performClick();
        Intent detail = shadowOf(player).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("goodsId"));
        assertTrue(player.isFinishing());
    }
}
