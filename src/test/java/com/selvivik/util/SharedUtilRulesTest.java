/*
 * Checks how BuyFromUtil keeps an underscore-joined trail of levels, and how RegionDao resolves
 * province, city and district names from the local region data.
 */
package com.selvivik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.selvivik.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The buy-from trail (where a purchase started) that the goods, cart and order pages record and send, and the local region lookup. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedUtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buyFromKeepsUpperLevelsAndRestoresAWholeTrail() {
        BuyFromUtil.record(context, 1, "9001");
        BuyFromUtil.setBuyFrom(context, 2, "shoes");
        // Three levels give "9001_shoes_0". A level value of "0" is still kept in the trail.
        BuyFromUtil.setBuyFrom(context, 3, "0");
        assertEquals("9001_shoes_0", BuyFromUtil.getBuyFrom(context));
        String saved = BuyFromUtil.getBuyFrom(context);
        // Setting a level drops every level below it. Writing level 2 as "bags" discards level 3,
        // so "9001_shoes_0" becomes "9001_bags".
        BuyFromUtil.setBuyFrom(context, 2, "bags");
        assertEquals("9001_bags", BuyFromUtil.getBuyFrom(context));
        // clear with null leaves only level 1.
        BuyFromUtil.clear(context, null);
        assertEquals("9001", BuyFromUtil.getBuyFrom(context));
        // Writing a whole saved trail into level 1 restores all three levels, and getScanPath
        // returns them as they were.
        BuyFromUtil.setBuyFrom(context, 1, saved);
        assertEquals("9001_shoes_0", BuyFromUtil.getScanPath(context));
    }

    @Test
    public void aLocationWithoutADistrictNameResolvesNoDistrictOfAnotherCity() {
        RegionDao regions = new RegionDao(context);
        String guangzhou = regions.queryCity("广州市", regions.queryProvince("广东省").getProvinceId()).getCityId();
        assertEquals("440100", guangzhou);
        // An empty district name finds nothing under Guangzhou's id 440100, rather than matching a
        // district of another city.
        assertNull(regions.queryDistrict("", guangzhou));
    }
}
