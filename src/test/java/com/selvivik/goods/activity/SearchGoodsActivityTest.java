/*
 * Walks SearchGoodsActivity through the hot words, the suggestions shown for typed text, and a
 * suggestion click that starts SearchGoodsResultActivity and records the word in the history. The
 * captured intent then builds the result screen, whose first row is checked. Each server-backed
 * step polls with GoodsScreens.await, and reset() restores the store after the test.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.data.SearchHistoryManager;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Searching goods: hot words, words suggested while typing, the result list and the history. */
@RunWith(ShopTestRunner.class)
public class SearchGoodsActivityTest {

    @After
    public void reset() throws Exception {
        ShopServer.shared().store().reset();
    }

    @Test
    public void typedWordIsSuggestedSearchedAndRemembered() throws Exception {
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class).setup().get();
        await(() -> search.hotWords != null);
        // Only store rows whose type is "1" count as hot words, so the list size is compared with
        // that filtered query.
        assertEquals(ShopServer.shared().store().where("hotWords", "type", "1").size(), search.hotWords.size());

        search.searchEditText.setText("锅");
        ListView related = (ListView) search.findViewById(R.id.search_relative_listview_id);
        // Suggestions follow the text change through a server answer, so the adapter is polled
        // until it is set and non-empty.
        await(() -> related.getAdapter() != null && related.getAdapter().getCount() > 0);
        // Hot words and goods names holding the text: 炒锅, 不粘炒锅.
        assertEquals(2, related.getAdapter().getCount());
        // Position 1 is the second suggestion, 不粘炒锅. Clicking it starts the result screen with
        // that word and saves the word in the history.
        related.performItemClick(null, 1, 1);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchGoodsResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("不粘炒锅", result.getStringExtra("word"));
        assertTrue(SearchHistoryManager.getInstance(search).getKeywords().contains("不粘炒锅"));

        // The popped intent is reused, so the result screen searches the very word that was
        // clicked.
        SearchGoodsResultActivity results = Robolectric.buildActivity(SearchGoodsResultActivity.class, result).setup().get();
        await(() -> results.resultAdapter.getCount() > 0);
        // An extra second on the looper lets any later answer land too. A second delivery of the
        // same results would then show up as a row holding more than one goods.
        GoodsScreens.run(1000);
        assertEquals("one goods, listed once", 1, ((List<?>) results.resultAdapter.getItem(0)).size());
        ListView list = (ListView) results.findViewById(R.id.lv_content_result);
        // The row view is built straight from the adapter with no convert view, so its texts can
        // be searched without a layout pass.
        View row = results.resultAdapter.getView(0, null, list);
        assertNotNull(GoodsScreens.findText(row, "不粘炒锅"));
    }
}
