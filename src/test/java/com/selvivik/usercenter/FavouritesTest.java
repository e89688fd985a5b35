/*
 * Opens the goods favourites page as a logged-in user and waits until one group of two favourites
 * has loaded. It adds the second item to the local cart through the style popup. It then switches
 * to edit mode and deletes the first item, and the server's favorites table must keep only goods
 * 1002.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.db.ShopCartDao;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.AttentionHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The favourite goods list, adding a favourite to the cart, and removing one in edit mode. */
@RunWith(ShopTestRunner.class)
public class FavouritesTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logIn();
    }

    @Test
    public void favouriteGoodsAreListedGoToTheCartAndCanBeRemoved() throws Exception {
        // The page reads which favourites to list from the type extra; "goods" is what loads the
        // two items awaited below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionHistoryActivity.class).putExtra("type", "goods");
        AttentionHistoryActivity page = Robolectric.buildActivity(AttentionHistoryActivity.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandablelist);
        UserTestSupport.await(() -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 1
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);

        // The pan (one style, in stock) goes to the cart from the style window; until its stock
        // is known the window's button only answers 暂无库存.
        list.getExpandableListAdapter().getChildView(0, 1, false, null, list).findViewById(R.id.tv_attention_item_cart).performClick();
        // A probe entity carrying only product id 100201. It is passed to queryGoods to find the
        // pan's row in the local cart.
        final ShopCartGoodsEntity pan = new ShopCartGoodsEntity();
        pan.setProductId("100201");
        // The popup and its stock both arrive asynchronously. Each poll therefore taps the add
        // button again, if the window is showing, until the cart holds the row.
        UserTestSupport.await(() -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (window != null && window.isShowing()) {
                window.getContentView().findViewById(R.id.tv_popup_product_detail_add_shoppingcart).performClick();
            }
            return ShopCartDao.getInstance(page).queryGoods(pan) != null;
        });

        // Switches the page into edit mode, which exposes a delete control on each row.
        page.findViewById(R.id.tv_att_eid).performClick();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Child 0 is the favourite other than 1002. Deleting it should leave one favourite for the
        // user's phone on the server.
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.tv_attention_item_delete).performClick();
        UserTestSupport.await(() -> store.where("favorites", "userName", UserTestSupport.PHONE).size() == 1);
        assertEquals("1002", store.where("favorites", "userName", UserTestSupport.PHONE)
                .get(0).get("goodsId").getAsString());
    }
}
