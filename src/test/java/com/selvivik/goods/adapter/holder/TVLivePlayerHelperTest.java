/*
 * Exercises TVLivePlayerHelper inside a bare FragmentActivity. Before each test the helper is
 * attached to a FrameLayout, keyed by this test class, and set to live. It is also given a
 * callback that records start, stop, complete and resume into a list, and is told to play a stream
 * in the small window. One test lets time run, then checks the live timer text and what stopping
 * reports. The other moves the player into TVLiveFullScreenActivity, checks that stopping is
 * ignored there, and checks that back returns the player stopped.
 */
package com.selvivik.goods.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.goods.fragment.HomeChannelsTest;
import com.selvivik.player.TVLiveFullScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The TV live player: states reported to its row, live time, full screen and back. */
@RunWith(ShopTestRunner.class)
public class TVLivePlayerHelperTest {
    /**
     * Callback events in the order they arrive; tests compare the whole list, so any extra or
     * repeated event fails them.
     */
    private final List<String> events = new ArrayList<String>();
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private FrameLayout container;
    private TVLivePlayerHelper helper;

    @Before
    public void play() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The class object is the key the helper is stored under: getInstance with the same class
        // returns it, and the full-screen intent carries it.
        TVLivePlayerHelper.attach(activity, container, TVLivePlayerHelperTest.class);
        helper = TVLivePlayerHelper.getInstance(TVLivePlayerHelperTest.class);
        helper.initialize();
        helper.setLive(true);
        helper.setPlaybackCallback(new TVLiveHolder.PlaybackCallback() {
            @Override
            public void onPlayStart() {
                events.add("start");
            }

            @Override
            public void onPlayStop() {
                events.add("stop");
            }

            @Override
            public void onPlayComplete() {
                events.add("complete");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }
        });
        // Playback starts during setup, so every test begins with one player view inside the
        // container.
        helper.playInSmallWindow("live/tv1.m3u8");
    }

    @After
    public void release() {
        // The helper is destroyed first, then the host activity is taken through pause, stop and
        // destroy.
        helper.destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void liveStreamPlaysInTheContainerCountsItsTimeAndStops() throws Exception {
        assertEquals(1, container.getChildCount());
        // HomeChannelsTest.run advances the main looper in 100 ms steps, so 2100 ms is 21 steps of
        // timer time.
        HomeChannelsTest.run(2100);
        assertTrue(helper.isPlaying());
        // A live stream counts one second as soon as it is ready, then one a second.
        assertEquals("00:03", ((TextView) container.findViewById(R.id.pg_time_current)).getText().toString());

        helper.stopPlayback();
        assertFalse(helper.isPlaying());
        assertEquals(View.GONE, container.findViewById(R.id.av_video_player_ui).getVisibility());
        // complete and resume never fire here, and stopping adds exactly one stop after the start.
        assertEquals("[start, stop]", events.toString());
    }

    @Test
    public void fullScreenTakesThePlayerAndBackReturnsItStopped() throws Exception {
        HomeChannelsTest.run(500);
        container.findViewById(R.id.iv_full_screen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent carries the key class so that the full-screen screen can find the same
        // helper.
        assertSame(TVLivePlayerHelperTest.class, intent.getSerializableExtra("className"));

        TVLiveFullScreenActivity full = Robolectric.buildActivity(TVLiveFullScreenActivity.class, intent).setup().get();
        FrameLayout fullPlayer = (FrameLayout) full.findViewById(R.id.fl_full_screen_player);
        assertEquals(1, fullPlayer.getChildCount());
        // The player view has moved: the full-screen frame holds the one child and the small
        // container is empty.
        assertEquals(0, container.getChildCount());
        helper.stopPlayback();
        // While the player is full screen, stopPlayback leaves it running.
        assertTrue("no stop while full screen", helper.isPlaying());

        full.onBackPressed();
        assertTrue(full.isFinishing());
        // Back puts the player view back into the small container and leaves the helper no longer
        // playing.
        assertEquals(1, container.getChildCount());
        assertFalse(helper.isPlaying());
        // There is still only one stop: the ignored call added nothing, and returning from full
        // screen stopped playback once.
        assertEquals("[start, stop]", events.toString());
    }
}
