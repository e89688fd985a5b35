/*
 * Checks TVListActivity's list of TV-sold goods against the shared server data. It covers the
 * first day loaded, the day before reached with btn_last_day, and a fast back-and-forth of day
 * buttons that must still end on the right day's list. A unit-level test drives GoodsListAdapter
 * and TVListCountdownTask by hand to see the live mark cleared once a programme's airtime runs
 * out.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.goods.adapter.GoodsListAdapter;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods sold on TV: today's live list, then the day before. */
@RunWith(ShopTestRunner.class)
public class TVListActivityTest {

    @After
    public void reset() throws Exception {
        ShopServer.shared().store().reset();
    }

    /**
     * Reads activity.goodsList directly, so the order compared is the order in which the goods
     * were loaded, not what the ListView has drawn.
     */
    private static List<String> goodsIds(TVListActivity activity) {
        List<String> ids = new ArrayList<>();
        for (TVListGoodsInfo goods : activity.goodsList) {
            ids.add(goods.getGoodsId());
        }
        return ids;
    }

    @Test
    public void todayThenTheDayBefore() throws Exception {
        TVListActivity activity = Robolectric.buildActivity(TVListActivity.class).setup().get();
        await(() -> !activity.goodsList.isEmpty());
        // Both the ids and their order come from the server's data for the first day shown.
        assertEquals(Arrays.asList("1001", "1002", "1011"), goodsIds(activity));

        activity.findViewById(R.id.btn_last_day).performClick();
        await(() -> goodsIds(activity).contains("1003"));
        assertEquals(Arrays.asList("1001", "1003"), goodsIds(activity));
    }

    @Test
    public void theLiveMarkLeavesTheProgrammeWhoseAirtimeRanOut() {
        TVListGoodsInfo onAir = new TVListGoodsInfo();
        onAir.isCurrent = 1;
        onAir.remain = 1;
        // The second entry is blank, so only position 0 can carry the live mark.
        List<TVListGoodsInfo> list = Arrays.asList(onAir, new TVListGoodsInfo());
        GoodsListAdapter adapter = new GoodsListAdapter(Robolectric.buildActivity(Activity.class).setup().get(), list);
        // The entry at position 0 has isCurrent set to 1, so the adapter marks that row as
        // selected as soon as it is built.
        assertEquals(0, adapter.selectedPosition);
        // With remain at 1, a single tick is expected to end the airtime.
        TVListCountdownTask.tick(list); // its last second on air
        adapter.notifyDataSetChanged();
        // Shuts down the adapter's executor so that no task it holds outlives the test.
        adapter.executor.shutdownNow();
        // -1 means that no row carries the live mark any more.
        assertEquals(-1, adapter.selectedPosition);
    }

    @Test
    public void aDayLeftWhileLoadingLoadsAgainWhenChosenAgain() throws Exception {
        TVListActivity activity = Robolectric.buildActivity(TVListActivity.class).setup().get();
        await(() -> !activity.goodsList.isEmpty());

        // The day before, the day before that, and back again before any answer came.
        activity.findViewById(R.id.btn_last_day).performClick();
        // The second back click leaves the day before while its request is still running, and the
        // next click chooses it again.
        activity.findViewById(R.id.btn_last_day).performClick();
        activity.findViewById(R.id.btn_next_day).performClick();
        await(() -> goodsIds(activity).contains("1003"));
        // The list must be the same as after a single step back, so the day that was left and then
        // chosen again has loaded its own goods.
        assertEquals(Arrays.asList("1001", "1003"), goodsIds(activity));
    }
}
