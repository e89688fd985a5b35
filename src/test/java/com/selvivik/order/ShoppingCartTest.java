/*
 * Exercises the cart screen against a fresh store holding three local lines, of which the cup is
 * out of stock and listed among the invalid goods. Tests check the totals and the settle count
 * after adding and unchecking goods, listing under a Turkish default locale, loading only once the
 * network is back, and clearing the invalid goods.
 */
package com.selvivik.order;

import static com.selvivik.order.OrderTestSupport.await;
import static com.selvivik.order.OrderTestSupport.rowOf;
import static com.selvivik.order.OrderTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.server.Store;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** Editing the cart, and the totals and selection it shows. */
@RunWith(ShopTestRunner.class)
public class ShoppingCartTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is reset before the local cart is filled, so the server answers start from the
        // seeded data.
        store = OrderTestSupport.loginWithFreshStore();
        // A dress, a pan and a cup (out of stock).
        OrderTestSupport.localCart("1001-100101-1", "1002-100201-1", "1003-100301-1");
    }

    @After
    public void tearDown() {
        OrderTestSupport.closeAll();
    }

    @Test
    public void addingAndUncheckingGoodsRecomputeTheTotals() throws Exception {
        ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
        // Dress 159 + pan 129; the cup is out of stock and listed among the invalid goods.
        await(cart, () -> shows(cart, "购物车(2)") && shows(cart, "¥288") && shows(cart, "保温杯  ¥49"));

        // Clicks the add button inside the dress row.
        rowOf(cart, "纯棉连衣裙", R.id.tv_shopping_cart_goods_add).findViewById(R.id.tv_shopping_cart_goods_add).performClick();
        // 2 × 159 + 129 = 447 reaches 满300减30: 417.
        await(cart, () -> shows(cart, "购物车(3)") && shows(cart, "¥417"));
        // The add is written to the server cart as well: product 100101 now has count 2.
        assertEquals(2, store.where("carts", "product_id", "100101").get(0).get("count").getAsInt());

        // Clicks the check icon inside the pan row to leave the pan out of the totals.
        rowOf(cart, "不粘炒锅", R.id.iv_shopping_cart_goods_check).findViewById(R.id.iv_shopping_cart_goods_check).performClick();
        // Only the dresses are checked: 318 - 30.
        await(cart, () -> shows(cart, "¥288") && shows(cart, "结算(2)"));
    }

    @Test
    public void theCartListsItsGoodsUnderATurkishLocale() throws Exception {
        // Turkish upper-cases "i" to a dotted capital, which names no setter of the cart's fields.
        Locale locale = Locale.getDefault();
        // Switched only for this test. The finally block restores the saved locale so later tests
        // keep the default.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
            await(cart, () -> shows(cart, "购物车(2)") && shows(cart, "¥288"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theCartLoadsOnResumeOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the active network so it can be restored once the cart has been opened offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Built directly, not through start, so this test pauses, resumes and destroys the screen
        // itself.
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        ShoppingCartActivity cart = controller.get();
        // Without a network, the cart shows no total.
        assertFalse(shows(cart, "¥288"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Pausing and resuming runs onResume again, which now loads the cart.
        controller.pause().resume();
        await(cart, () -> shows(cart, "¥288"));
        controller.pause().stop().destroy();
    }

    @Test
    public void removingTheInvalidGoodsDeletesThemFromTheCart() throws Exception {
        ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
        OrderTestSupport.click(cart, "清空失效商品");
        // Clearing drops the cup's line, so 3 local lines become 2, and the cup's row disappears.
        await(() -> OrderTestSupport.localCartSize() == 2 && !shows(cart, "保温杯  ¥49"));
    }
}
