/*
 * Opens TehuimaiActivity and waits until its goodsAdapter field, read directly by the test, holds
 * items. It then checks the first goods' id 1003 and discount price 29, both compared as strings.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import com.selvivik.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The older special-offer page lists the current program's goods. */
@RunWith(ShopTestRunner.class)
public class TehuimaiActivityTest {

    @Test
    public void currentProgramGoodsAreListed() throws Exception {
        OldScreens.freshStore();
        final TehuimaiActivity page = Robolectric.buildActivity(TehuimaiActivity.class).setup().get();
        // Polls until the asynchronous load has filled the adapter.
        OldScreens.await(() -> page.goodsAdapter.getCount() > 0);

        assertEquals("1003", page.goodsAdapter.getItem(0).getGoodsId());
        assertEquals("29", page.goodsAdapter.getItem(0).getDiscountPrice());
    }
}
