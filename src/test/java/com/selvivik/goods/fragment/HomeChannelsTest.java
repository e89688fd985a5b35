/*
 * Tests the home tab of MainActivity against the shared ShopServer and also serves other tests as
 * a helper. open and closeAll track the activities that have been started so each can be destroyed
 * later. run and await advance the main Robolectric looper and sleep between steps, so that
 * replies produced on other threads can arrive. start, show, list and homeList reach into
 * HomeFragment's pager and into its pages' list adapters. The @After hook destroys opened screens,
 * empties the store and destroys the player helpers kept for the two pages that play TV.
 */
package com.selvivik.goods.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.HolderGoodsBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.goods.adapter.HomeListAdapter;
import com.selvivik.goods.adapter.HomePagerAdapter;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;
import com.selvivik.goods.bridge.JsBridge;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.server.ShopServer;
import com.selvivik.usercenter.activity.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The home tab: channel pages from the server, the recommended and TV live lists, the video and H5 channels. */
@RunWith(ShopTestRunner.class)
public class HomeChannelsTest {

    /**
     * This list is static, so tests in other classes that use open share it, and closeAll empties
     * it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Starts the screen; closeAll destroys it, so its pages leave the event bus. */
    public static <T extends Activity> T open(ActivityController<T> controller) throws InterruptedException {
        // setup runs create, start and resume, and the two seconds of looper time let the first
        // server requests answer before the caller reads the screen.
        opened.add(controller.setup());
        run(2000);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Each screen is paused, stopped and destroyed in lifecycle order.
            controller.pause().stop().destroy();
        }
        // Clearing the list keeps a controller from being destroyed a second time by a later test.
        opened.clear();
    }

    @After
    public void reset() throws Exception {
        closeAll();
        ShopServer.shared().store().reset();
        // The helpers are stored per host class, outside any activity, so destroying the
        // activities does not release them; a null lookup means that page never played.
        for (Class<?> host : new Class<?>[]{RecommendedFragment.class, TVLiveFragment.class}) {
            if (TVLivePlayerHelper.getInstance(host) != null) {
                TVLivePlayerHelper.getInstance(host).destroy();
            }
        }
    }

    /** Runs the main looper (timers too) while the server answers. */
    public static void run(long millis) throws InterruptedException {
        // For example, run(2000) makes 20 steps, each of 100 ms looper time and 20 ms real sleep,
        // which is about 0.4 s of wall time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives threads outside the main looper time to answer and post their
            // results.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, for about 10 s at most. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // There are at most 200 rounds, each of 100 ms looper time and 50 ms sleep. The condition
        // is checked before every round, so a condition that already holds costs no time.
        for (int i = 0; i < 200 && !Boolean.TRUE.equals(condition.call()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // If the 200 rounds run out, this final check fails the test with the message.
        assertTrue("condition not reached", condition.call());
    }

    static HomeFragment start() throws Exception {
        MainActivity activity = open(Robolectric.buildActivity(MainActivity.class));
        // A one-element array lets the lambda keep the fragment it finds.
        HomeFragment[] home = new HomeFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last HomeFragment seen, or the earlier value when this fragment is not
                // one.
                home[0] = f instanceof HomeFragment ? (HomeFragment) f : home[0];
            }
            // The home page counts as ready only once its pager adapter has at least one channel
            // page.
            return home[0] != null && home[0].adapter != null && home[0].adapter.getCount() > 0;
        });
        return home[0];
    }

    /** Selects the first channel page of the type; a page loads when it is selected. */
    static <T> T show(HomeFragment home, Class<T> type) throws InterruptedException {
        for (int i = 0; i < home.adapter.getCount(); i++) {
            if (type.isInstance(home.adapter.getItem(i))) {
                // Selecting the tab moves the pager, which is what makes the page load, and the
                // 1.5 s run lets its first request answer.
                home.tabIndicator.setCurrentItem(i);
                run(1500);
                return type.cast(home.adapter.getItem(i));
            }
        }
        // Thrown when no channel page of that type came from the server.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView list(Fragment page, int id) {
        return (ListView) page.getView().findViewById(id);
    }

    static HomeListAdapter homeList(ListView list) {
        return (HomeListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void homeShowsTheServerChannelsAndTheRecommendedGoods() throws Exception {
        HomeFragment home = start();
        // There is one pager page for each row of the server's channels table.
        assertEquals(ShopServer.shared().store().table("channels").size(), home.adapter.getCount());
        // Only the shown page resumes its videos, so the TV page does not hide the tab bar.
        assertEquals(View.VISIBLE, home.getActivity().findViewById(R.id.ll_bottom_menu).getVisibility());
        JsonObject first = ShopServer.shared().store().table("channels").get(0).getAsJsonObject();
        // Page titles come from the server rows, in their order.
        assertEquals(first.get("title").getAsString(), home.adapter.getPageTitle(0));

        ListView listView = list(home.adapter.getItem(HomePagerAdapter.COMPREHENSIVE_CHANNEL_INDEX), R.id.lv_recommended_id);
        HomeListAdapter adapter = homeList(listView);
        // found[0] stays -1 until goods 1001 appears, and the loop keeps the last row that
        // matches.
        int[] found = {-1};
        await(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                ItemBaseBean bean = adapter.getItemBean(i);
                if (bean instanceof HolderGoodsBean && "1001".equals(((HolderGoodsBean) bean).getGoodsId())) {
                    found[0] = i;
                }
            }
            return found[0] >= 0;
        });
        int goods = found[0];
        // The row is built straight from the adapter, and clicking it starts the goods detail with
        // its id.
        View row = adapter.getView(goods, null, listView);
        assertEquals("纯棉连衣裙", ((TextView) row.findViewById(R.id.tv_holder_goods_name)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("goodsId"));
    }

    @Test
    public void aCategoryCardOfTheRecommendedListOpensItsCategory() throws Exception {
        Activity activity = open(Robolectric.buildActivity(Activity.class));
        CatagoryXmlInfoBean clothes = new CatagoryXmlInfoBean();
        clothes.setScid("10");
        clothes.setCatName("服装");
        CatagoryXmlInfoBean group = new CatagoryXmlInfoBean();
        // Holder type 15 makes the adapter build a category card, whose single cell here is the
        // clothes category.
        group.setHolderType(15);
        group.setHolderCategoryList(Collections.singletonList(clothes));
        ListView listView = new ListView(activity);
        // The adapter is built by hand with one bean, so this test needs no server reply.
        HomeListAdapter adapter = new HomeListAdapter(activity, listView, new ArrayList<ItemBaseBean>(Collections.singletonList(group)));
        View row = adapter.getView(0, null, listView);
        ((ViewGroup) row.findViewById(R.id.ll_holder_cells)).getChildAt(0).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductClassifyActivity.class.getName(), category.getComponent().getClassName());
        // The whole category bean is passed under the key CATAGORY_XML_INFO and carries scid 10.
        assertEquals("10", ((CatagoryXmlInfoBean) category.getSerializableExtra("CATAGORY_XML_INFO")).getScid());
    }

    @Test
    public void tvLiveRowPlaysTheChannelAndStops() throws Exception {
        HomeFragment home = start();
        // The TV live page found by show is the one at LIVE_CHANNEL_INDEX.
        assertTrue(show(home, TVLiveFragment.class) == home.adapter.getItem(HomePagerAdapter.LIVE_CHANNEL_INDEX));
        ListView listView = list(home.adapter.getItem(HomePagerAdapter.LIVE_CHANNEL_INDEX), R.id.lv_today_live_id);
        HomeListAdapter adapter = homeList(listView);
        int[] found = {-1};
        await(() -> {
            for (int i = 0; i < adapter.getCount() && found[0] < 0; i++) {
                // Each pass sets found[0] to i or -1, and the loop condition stops at the first
                // row whose holder type is 1.
                found[0] = adapter.getItemBean(i).getHolderType() == 1 ? i : -1;
            }
            return found[0] >= 0;
        });
        int live = found[0];
        View row = adapter.getView(live, null, listView);
        assertEquals("TV直播", ((TextView) row.findViewById(R.id.tv_tvlive_channel)).getText().toString());
        assertEquals("the TV page plays with the tab bar hidden", View.GONE,
                home.getActivity().findViewById(R.id.ll_bottom_menu).getVisibility());
        row.findViewById(R.id.iv_tvlive_play).performClick();
        // The TVLiveFragment helper may not exist until play is tapped, so null is checked before
        // isPlaying.
        await(() -> TVLivePlayerHelper.getInstance(TVLiveFragment.class) != null
                && TVLivePlayerHelper.getInstance(TVLiveFragment.class).isPlaying());
        TVLivePlayerHelper helper = TVLivePlayerHelper.getInstance(TVLiveFragment.class);
        // While the stream plays, the row's cover is hidden, and stopping shows it again.
        assertEquals(View.GONE, row.findViewById(R.id.iv_tvlive_cover).getVisibility());

        helper.stopPlayback();
        assertFalse(helper.isPlaying());
        // After the stop, the row's cover is visible again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_tvlive_cover).getVisibility());
    }

    @Test
    public void videoChannelReservesTheUpcomingOneAndFollowsAnAnchorAfterLogin() throws Exception {
        HomeFragment home = start();
        HotVideoFragment hot = show(home, HotVideoFragment.class);
        ListView listView = list(hot, R.id.lv_hot_video_id);
        ComprehensiveAdapter adapter = (ComprehensiveAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        // found[0] is the row of video v2, and found[1] is the last row seen holding any other
        // video.
        int[] found = {-1, -1};
        await(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                ComprehensiveBaseBean bean = adapter.getItemBean(i);
                if (bean instanceof ComprehensiveVideoBean) {
                    // For example, if v2 is row 3 and rows 2 and 5 hold other videos, found ends
                    // as {3, 5}.
                    found["v2".equals(((ComprehensiveVideoBean) bean).getVideoId()) ? 0 : 1] = i;
                }
            }
            return found[0] >= 0 && found[1] >= 0;
        });
        int upcoming = found[0];
        View row = adapter.getView(upcoming, null, listView);
        TextView reserve = (TextView) row.findViewById(R.id.tv_comp_video_concern);
        assertEquals("预约", reserve.getText().toString());
        reserve.performClick();
        // The reservation is read back from the fragment's own list, whose bean's isSub turns "1".
        await(() -> "1".equals(((ComprehensiveVideoBean) hot.videoList.get(upcoming)).getIsSub()));
        assertEquals("1", ((ComprehensiveVideoBean) hot.videoList.get(upcoming)).getIsSub());
        // The server holds one videoSubs row for v2.
        assertEquals(1, ShopServer.shared().store().where("videoSubs", "videoId", "v2").size());

        // Following the anchor of another programme asks for a login first, then follows.
        adapter.getView(found[1], null, listView).findViewById(R.id.tv_comp_video_concern).performClick();
        Activity main = home.getActivity();
        // With no user logged in, tapping follow starts the login screen instead of following.
        Intent login = shadowOf(main).getNextStartedActivity();
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.input_user_name)).setText("13800000000");
        ((EditText) page.findViewById(R.id.input_user_pass)).setText("123456");
        page.findViewById(R.id.tv_login).performClick();
        await(page::isFinishing);
        // The login screen's result is handed to MainActivity by hand, because the two activities
        // were built separately. After that, the follow shows up on the server for user id 10001.
        shadowOf(main).receiveResult(login, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(() -> ShopServer.shared().store().where("anchorFollows", "userId", "10001").size() == 1);
    }

    @Test
    public void hotVideosStopPagingWhenADayWithoutProgrammesIsCounted() throws Exception {
        // The server counts a day whose programmes are all gone and sends it with an empty list.
        ShopServer.Endpoint[] hotVideos = {null};
        // on installs the wrapper and returns the handler it replaced. That handler is kept both
        // so the wrapper can call it and so the finally block can put it back.
        hotVideos[0] = ShopServer.shared().on("getHotVideos", (p, store) -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> reply = (Map<String, Object>) hotVideos[0].handle(p, store);
            JsonObject info = (JsonObject) reply.get("info");
            // Only the first page gets the extra empty day.
            if ("1".equals(p.get("pageIndex"))) {
                JsonObject day = new JsonObject();
                day.addProperty("date", "03月01日");
                day.add("list", new JsonArray());
                info.getAsJsonArray("list").add(day);
                // count is raised by one so that the reply counts the empty day; for example, a
                // reported 3 becomes "4".
                info.addProperty("count", String.valueOf(info.get("count").getAsInt() + 1));
            }
            return reply;
        });
        try {
            HotVideoFragment hot = show(start(), HotVideoFragment.class);
            await(() -> !hot.videoList.isEmpty());
            // The fragment must still treat this as the last page, even though the counted day
            // brought no videos.
            assertTrue(hot.isLastPage);
        } finally {
            // Restores the original handler even when the test fails, so later tests see the
            // normal reply.
            ShopServer.shared().on("getHotVideos", hotVideos[0]);
        }
    }

    @Test
    public void greatVideoChannelFiltersReplaysByProgrammeAndOpensTheRoom() throws Exception {
        HomeFragment home = start();
        GreatVideoFragment great = show(home, GreatVideoFragment.class);
        // Before any filter is applied, the channel lists two replays.
        await(() -> great.items.size() == 2);
        RecyclerView programmes = (RecyclerView)
                great.getView().findViewById(R.id.horizontalListview);
        // createViewHolder and bindViewHolder build a programme cell outside layout, so the test
        // can click it without the RecyclerView laying out.
        RecyclerView.ViewHolder second = programmes.getAdapter().createViewHolder(programmes, 0);
        programmes.getAdapter().bindViewHolder(second, 1);
        second.itemView.performClick();
        // Filtering by the second programme leaves the single replay v3.
        await(() -> great.items.size() == 1);
        assertEquals("v3", ((ComprehensiveVideoBean) great.items.get(0)).getVideoId());

        ListView listView = list(great, R.id.lv_great_video_id);
        // The position counts the header views, so it points at the first data row.
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        Intent room = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), room.getComponent().getClassName());
        // The room receives the bean under the key "LiveVideoActivity".
        assertEquals("v3", ((ComprehensiveTvLiveBean) room.getSerializableExtra("LiveVideoActivity")).getVideoId());
    }

    @Test
    public void greatVideoShowsTheProgrammeChosenWhileAnotherWasLoading() throws Exception {
        HomeFragment home = start();
        GreatVideoFragment great = show(home, GreatVideoFragment.class);
        await(() -> great.items.size() == 2);
        RecyclerView programmes = (RecyclerView)
                great.getView().findViewById(R.id.horizontalListview);
        RecyclerView.ViewHolder first = programmes.getAdapter().createViewHolder(programmes, 0);
        programmes.getAdapter().bindViewHolder(first, 0);
        RecyclerView.ViewHolder second = programmes.getAdapter().createViewHolder(programmes, 0);
        programmes.getAdapter().bindViewHolder(second, 1);
        // The second programme is chosen before the first one's replays have arrived.
        first.itemView.performClick();
        // Both clicks happen in the same looper turn, so the list must end on the second programme
        // even if the first one's reply comes in later.
        second.itemView.performClick();
        await(() -> great.items.size() == 1
                && "v3".equals(((ComprehensiveVideoBean) great.items.get(0)).getVideoId()));
    }

    @Test
    public void h5ChannelSharesItsPageAndTellsThePage() throws Exception {
        HomeFragment home = start();
        SeoWebFragment web = show(home, SeoWebFragment.class);
        WebView webView = web.getWebView();
        // Selecting the H5 channel loads its globalBuy page into the WebView.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("h5/globalBuy.ugo"));

        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("android");
        // Called as the page's script would call it, with a title and the page address.
        bridge.toShare("全球购", "h5/globalBuy.ugo");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
        panel.getContentView().findViewById(R.id.share_wechat_id).performClick();
        await(() -> "微信好友分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("微信好友分享成功", ShadowToast.getTextOfLatestToast());
        // After sharing, the page is told the result by loading a javascript: URL that calls
        // event_app_share_success.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:event_app_share_success('微信'"));
    }
}
