/*
 * Robolectric tests for a category's goods page: openKitchen starts ProductClassifyActivity with
 * one category in its extras and waits for the fragment to hold goods. Each test then opens the
 * sort tab of the filter bar, taps an option in the popup list and waits for the grid's first
 * product to change. goodsName reads product names straight from the grid's adapter, so the checks
 * do not depend on what has been laid out. Server data and open activities are shared across tests
 * and cleared after each one.
 */
package com.selvivik.goods.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.server.ShopServer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** A category's goods page, sorted through its filter bar. */
@RunWith(ShopTestRunner.class)
public class ProductClassifyFragmentTest {

    /**
     * Runs after each test so that activities left open and server data changed by a sort do not
     * reach the next test.
     */
    @After
    public void reset() throws Exception {
        HomeChannelsTest.closeAll();
        ShopServer.shared().store().reset();
    }

    /**
     * Builds a fresh cell for the position from the adapter and reads its product name; the
     * header-wrapping adapter is unwrapped first so position 0 is the first product, not a header
     * row.
     */
    static String goodsName(GridViewWithHeaderAndFooter grid, int position) {
        ListAdapter adapter = grid.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter() : grid.getAdapter();
        View cell = adapter.getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_product_name)).getText().toString();
    }

    @Test
    public void categoryShowsItsGoodsAndSortsThemByPrice() throws Exception {
        ProductClassifyFragment page = openKitchen();
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) page.getView().findViewById(R.id.lv_catagory_product);
        assertEquals("不粘炒锅", goodsName(grid, 0));

        // Sort tab, then "价格从低到高": the single-choice sort confirms at once and reloads page 1.
        LinearLayout bar = (LinearLayout) page.getView().findViewById(R.id.ll_order_layout);
        // Child 0 of the order bar is the sort tab; clicking it opens the option list read below.
        bar.getChildAt(0).performClick();
        ListView options = (ListView) page.getView().findViewById(R.id.product_classify_pop_list);
        // Row 0 of the popup list is the sort group, and option 1 inside it is the low-to-high
        // price choice.
        View sortGroup = options.getAdapter().getView(0, null, options);
        LinearLayout sortOptions = (LinearLayout) sortGroup.findViewById(R.id.ll_filter_group_options);
        sortOptions.getChildAt(1).performClick();
        // Any RuntimeException while building the cell, such as when the list is mid-reload,
        // counts as not yet sorted, so the wait goes on instead of failing.
        HomeChannelsTest.await(() -> {
            try {
                return "保温杯".equals(goodsName(grid, 0));
            } catch (RuntimeException reloading) {
                return false;
            }
        });
        // The sort tab's label switches to the chosen option's text.
        assertEquals("价格从低到高", ((TextView) bar.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("保温杯", goodsName(grid, 0));
    }

    /** Opens the kitchen category and waits for its goods. */
    private static ProductClassifyFragment openKitchen() throws Exception {
        CatagoryXmlInfoBean kitchen = new CatagoryXmlInfoBean();
        kitchen.setScid("21");
        kitchen.setCatName("厨具");
        ArrayList<CatagoryXmlInfoBean> level3 = new ArrayList<CatagoryXmlInfoBean>();
        level3.add(kitchen);
        Bundle extras = new Bundle();
        extras.putSerializable("LEVEL3_DATA", level3);
        extras.putSerializable("CATAGORY_XML_INFO", kitchen);
        ProductClassifyActivity activity = HomeChannelsTest.open(Robolectric.buildActivity(ProductClassifyActivity.class,
                new Intent().putExtras(extras)));
        // A one-element array lets the lambda store the fragment it finds.
        ProductClassifyFragment[] shown = new ProductClassifyFragment[1];
        HomeChannelsTest.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last ProductClassifyFragment in the manager's list and leaves the slot
                // unchanged for other fragments.
                shown[0] = f instanceof ProductClassifyFragment ? (ProductClassifyFragment) f : shown[0];
            }
            // Finding the fragment is not enough: its goods must have loaded before the tests read
            // the grid.
            return shown[0] != null && shown[0].hasGoods();
        });
        return shown[0];
    }

    @Test
    public void sortChosenWhileAnotherSortLoadsIsTheOneShown() throws Exception {
        ProductClassifyFragment page = openKitchen();
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) page.getView().findViewById(R.id.lv_catagory_product);
        LinearLayout bar = (LinearLayout) page.getView().findViewById(R.id.ll_order_layout);
        ListView options = (ListView) page.getView().findViewById(R.id.product_classify_pop_list);
        // "价格从高到低", then "价格从低到高" before the first sorted page has arrived.
        bar.getChildAt(0).performClick();
        ((LinearLayout) options.getAdapter().getView(0, null, options).findViewById(R.id.ll_filter_group_options))
                .getChildAt(2).performClick();
        // Reopens the sort tab and picks low-to-high while the high-to-low request may still be
        // pending; the wait below passes only if the grid ends up in the later choice's order.
        bar.getChildAt(0).performClick();
        ((LinearLayout) options.getAdapter().getView(0, null, options).findViewById(R.id.ll_filter_group_options))
                .getChildAt(1).performClick();
        HomeChannelsTest.await(() -> {
            try {
                return "保温杯".equals(goodsName(grid, 0));
            } catch (RuntimeException reloading) {
                return false;
            }
        });
    }
}
