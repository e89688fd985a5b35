/*
 * Tests the live room through its intent extra, a ComprehensiveTvLiveBean keyed by the activity's
 * simple class name. The first test checks the room state, title, playback, the introduction list
 * (anchor row first, then three goods rows) and the chat tab's messages. The second taps follow
 * while logged out, expecting the login screen, then while logged in, expecting the label, a fan
 * count one higher and one stored follow record. The third logs in as u900 and expects an empty
 * introduction and a showing dialog. Login is set through static fields and cleared in finally
 * blocks so later tests start logged out.
 */
package com.selvivik.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ComprehensiveAnchorBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.goods.fragment.HomeChannelsTest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.live.fragment.LiveIntroFragment;
import com.selvivik.live.fragment.UserMsgFragment;
import com.selvivik.server.ShopServer;
import com.selvivik.usercenter.activity.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A live room: the anchor and goods of the introduction, the chat, following the anchor. */
@RunWith(ShopTestRunner.class)
public class LiveVideoActivityTest {

    /**
     * Closes the rooms opened through HomeChannelsTest and clears server data, such as follow
     * records, after each test.
     */
    @After
    public void reset() throws Exception {
        HomeChannelsTest.closeAll();
        ShopServer.shared().store().reset();
    }

    static LiveVideoActivity open(String videoId, String videoType) throws InterruptedException {
        ComprehensiveTvLiveBean video = new ComprehensiveTvLiveBean();
        video.setVideoId(videoId);
        video.setVideoType(videoType);
        Intent intent = new Intent().putExtra(LiveVideoActivity.class.getSimpleName(), video);
        LiveVideoActivity activity = HomeChannelsTest.open(Robolectric.buildActivity(LiveVideoActivity.class, intent));
        return activity;
    }

    /**
     * Returns the first fragment of the requested type in the support fragment manager, failing
     * the test with the type's name when none is attached.
     */
    static <T extends Fragment> T fragment(LiveVideoActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void liveRoomShowsTheAnchorTheGoodsAndTheChat() throws Exception {
        LiveVideoActivity activity = open("v1", "1");
        assertEquals(1, LiveVideoActivity.liveState);
        assertEquals("夏装上新直播", ((TextView) activity.findViewById(R.id.tv_live_video_title)).getText().toString());
        assertTrue(activity.isPlaying());

        LiveIntroFragment intro = fragment(activity, LiveIntroFragment.class);
        assertEquals("主播小美", ((ComprehensiveAnchorBean) intro.dataList.get(0)).getNickName());
        // Counts only rows of goods style 1; the anchor row and any other item type add nothing.
        int goods = 0;
        for (ComprehensiveBaseBean bean : intro.dataList) {
            goods += bean.getItemType() == ComprehensiveBaseBean.ItemType.ITEM_TYPE_GOODS_STYLE_1 ? 1 : 0;
        }
        assertEquals(3, goods);

        // The chat fragment's view is read only after its tab is tapped.
        activity.findViewById(R.id.tv_live_tab_msg).performClick();
        ListView chat = (ListView) fragment(activity, UserMsgFragment.class).getView().findViewById(R.id.msgListView);
        assertEquals(3, chat.getAdapter().getCount());
        View last = chat.getAdapter().getView(2, null, chat);
        assertEquals("已下单", ((TextView) last.findViewById(R.id.tv_comp_msg_text)).getText().toString());
    }

    /**
     * Passes the intro ListView back through the array slot and unwraps the header adapter, so
     * position 0 is the anchor row.
     */
    static ComprehensiveAdapter introAdapter(LiveVideoActivity activity, ListView[] list) {
        list[0] = (ListView) fragment(activity, LiveIntroFragment.class).getView().findViewById(R.id.listView);
        return (ComprehensiveAdapter) ((HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter();
    }

    @Test
    public void followingTheAnchorNeedsALoginAndCountsTheFollower() throws Exception {
        LiveVideoActivity activity = open("v1", "1");
        ListView[] list = new ListView[1];
        ComprehensiveAdapter adapter = introAdapter(activity, list);
        // While logged out, the follow tap opens the login screen instead of following.
        adapter.getView(0, null, list[0]).findViewById(R.id.tv_comp_anchor_follow).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Closes the first room so the reopened one loads its anchor with the login set below.
        HomeChannelsTest.closeAll();
        UserBean user = new UserBean();
        user.setUserId("u1");
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
        try {
            activity = open("v1", "1");
            adapter = introAdapter(activity, list);
            View anchor = adapter.getView(0, null, list[0]);
            assertEquals("12人喜欢", ((TextView) anchor.findViewById(R.id.tv_comp_anchor_fans)).getText().toString());
            anchor.findViewById(R.id.tv_comp_anchor_follow).performClick();
            // Effectively final copies for the lambda, which rebinds the same row view through
            // getView so its text reflects the follow state.
            View row = anchor;
            ComprehensiveAdapter shown = adapter;
            HomeChannelsTest.await(() -> "已关注".equals(((TextView) shown.getView(0, row, list[0])
                    .findViewById(R.id.tv_comp_anchor_follow)).getText().toString()));
            // Rebinds once more to read the label and the fan count after the follow, which moves
            // the count from 12 to 13.
            anchor = adapter.getView(0, anchor, list[0]);
            assertEquals("已关注", ((TextView) anchor.findViewById(R.id.tv_comp_anchor_follow)).getText().toString());
            assertEquals("13人喜欢", ((TextView) anchor.findViewById(R.id.tv_comp_anchor_fans)).getText().toString());
            assertEquals(1, ShopServer.shared().store().where("anchorFollows", "userId", "u1").size());
        } finally {
            // Restores the logged-out statics even when an assertion fails.
            Huimai365Application.loggedIn = false;
            Huimai365Application.currentUser = null;
        }
    }

    @Test
    public void anAccountBroadcastingNowMayNotWatch() throws Exception {
        UserBean anchor = new UserBean();
        anchor.setUserId("u900");
        Huimai365Application.currentUser = anchor;
        Huimai365Application.loggedIn = true;
        try {
            LiveVideoActivity activity = open("v1", "1");
            // With u900 logged in, the introduction gets no data at all.
            assertTrue(fragment(activity, LiveIntroFragment.class).dataList.isEmpty());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
        } finally {
            Huimai365Application.loggedIn = false;
            Huimai365Application.currentUser = null;
        }
    }
}
