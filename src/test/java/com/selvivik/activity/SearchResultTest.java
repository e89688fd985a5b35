/*
 * Opens SearchResultActivity with 连衣裙 in its "word" extra and waits until the result grid has an
 * adapter with at least one item. It then checks the search caption and the name of the first
 * goods.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.GoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older search result page shows the goods the server finds for the word. */
@RunWith(ShopTestRunner.class)
public class SearchResultTest {

    @Test
    public void goodsOfTheWordAreShown() throws Exception {
        // Called before the page is built, so the page's request reads the store that freshStore
        // prepares, whatever earlier tests left behind.
        OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("word", "连衣裙");
        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        final GridView grid = (GridView) page.findViewById(R.id.gv_content_result);
        // The answer arrives asynchronously, so the adapter can still be null when polling starts.
        // It is checked before getCount() is called.
        OldScreens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        assertEquals("搜索连衣裙", ((TextView) page.findViewById(R.id.tv_search_content)).getText().toString());
        assertEquals("纯棉连衣裙", ((GoodsInfo) grid.getAdapter().getItem(0)).goodsName);
    }
}
