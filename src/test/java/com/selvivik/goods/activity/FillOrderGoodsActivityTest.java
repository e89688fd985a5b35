/*
 * Drives FillOrderGoodsActivity through its intent extras fill_order_active_id and, optionally,
 * fill_order_TYPE. addButtonOf finds a goods cell by its shown name and returns the add button
 * beside it. Tests tap that button and check the header count and the ShopCartDao row. For goods
 * with sizes they work the popup and check that a quantity above stock is refused. @After resets
 * the shared store.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static com.selvivik.goods.activity.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.db.ShopCartDao;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Filling up an N-yuan offer ("99元任选3件") from its goods list. */
@RunWith(ShopTestRunner.class)
public class FillOrderGoodsActivityTest {

    @After
    public void reset() throws Exception {
        ShopServer.shared().store().reset();
    }

    /** The add button of the goods cell showing the name. */
    private static View addButtonOf(FillOrderGoodsActivity activity, String name) {
        // Builds each cell fresh from the adapter with the ListView as parent, not by reading
        // on-screen children, so goods beyond the visible rows are found too.
        ListView list = (ListView) activity.findViewById(R.id.fill_order_lv);
        for (int i = 0; i < activity.goodsAdapter.getCount(); i++) {
            View row = activity.goodsAdapter.getView(i, null, list);
            View nameView = GoodsScreens.findText(row, name);
            if (nameView != null) {
                // The button is looked up in the name view's parent, so it must sit in the same
                // layout group as the name.
                return ((View) nameView.getParent()).findViewById(R.id.tv_goods_cell_button);
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void goodsOfTheOfferAreAddedToTheCartAndCounted() throws Exception {
        FillOrderGoodsActivity activity = Robolectric.buildActivity(FillOrderGoodsActivity.class,
                new Intent().putExtra("fill_order_active_id", "61")).setup().get();
        // Also waits for the second header line to begin with 已选, which means the counts have been
        // filled in.
        await(() -> activity.goodsAdapter.getCount() > 0
                && text(activity.headerTextView2).startsWith("已选"));
        assertEquals("以下商品99元任选3件", text(activity.findViewById(R.id.fill_order_header_tv1)));
        // With 3 required and 0 chosen, the header asks for 3 more. After the add below it reads 1
        // chosen and 3 - 1 = 2 more.
        assertEquals("已选0件，再选3件即可享受优惠", text(activity.headerTextView2));

        // 不粘炒锅 has one style: it goes into the cart at once, marked with the offer.
        addButtonOf(activity, "不粘炒锅").performClick();
        await(() -> text(activity.headerTextView2).startsWith("已选1件"));
        assertEquals("已选1件，再选2件即可享受优惠", text(activity.headerTextView2));
        ShopCartGoodsEntity key = new ShopCartGoodsEntity();
        key.setProductId("100201");
        ShopCartGoodsEntity row = ShopCartDao.getInstance(activity).queryGoods(key);
        assertNotNull(row);
        // The cart row carries the offer id as the number 61, from the extra string "61".
        assertEquals(61, row.getAct_id());
    }

    @Test
    public void theCartEntryKeepsThePriceTheListShows() throws Exception {
        FillOrderGoodsActivity activity = Robolectric.buildActivity(FillOrderGoodsActivity.class,
                new Intent().putExtra("fill_order_active_id", "61")).setup().get();
        await(() -> activity.goodsAdapter.getCount() > 0);
        // 不粘炒锅 is listed at ¥129.
        addButtonOf(activity, "不粘炒锅").performClick();
        ShopCartGoodsEntity key = new ShopCartGoodsEntity();
        key.setProductId("100201");
        // Nothing in the header is checked here, so the add is awaited through the cart itself.
        await(() -> ShopCartDao.getInstance(activity).queryGoods(key) != null);
        ShopCartGoodsEntity row = ShopCartDao.getInstance(activity).queryGoods(key);
        // Both stored prices equal the 129 shown in the list.
        assertEquals(129, row.getShopPrice());
        assertEquals(129, row.getShowPrice());
    }

    @Test
    public void aStyleTakesNoMorePiecesThanItsStock() throws Exception {
        FillOrderGoodsActivity activity = Robolectric.buildActivity(FillOrderGoodsActivity.class,
                new Intent().putExtra("fill_order_active_id", "61")).setup().get();
        await(() -> activity.goodsAdapter.getCount() > 0);
        // 休闲衬衫 comes in M and L; 2 of L are left. Three are chosen.
        addButtonOf(activity, "休闲衬衫").performClick();
        // A goods with sizes opens a popup for choosing one instead of being added at once; the
        // application's latest popup window is that chooser.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GoodsScreens.findText(window.getContentView(), "L").performClick();
        // Choosing L shows its stock, 仅剩2件. Waiting for this text ensures the stock is known
        // before the quantity is raised.
        await(() -> "仅剩2件".equals(text(window.getContentView().findViewById(R.id.fill_order_add_cart_stock_number_id))));
        // Starting from one, two taps give the three pieces, one more than the stock, before the
        // confirm tap.
        window.getContentView().findViewById(R.id.fill_order_add_cart_add_id).performClick();
        window.getContentView().findViewById(R.id.fill_order_add_cart_add_id).performClick();
        window.getContentView().findViewById(R.id.fill_order_add_cart_add_btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("库存告急，再慢点可就没有咯！", ShadowToast.getTextOfLatestToast());
        ShopCartGoodsEntity key = new ShopCartGoodsEntity();
        key.setProductId("101102");
        // No cart row is written for the refused style.
        assertNull(ShopCartDao.getInstance(activity).queryGoods(key));
    }

    @Test
    public void gatheringAnOrderFromTheCartListsThePromotionsGoods() throws Exception {
        // 去凑单 on the cart's 满300减30 (activity 501, style 32).
        FillOrderGoodsActivity activity = Robolectric.buildActivity(FillOrderGoodsActivity.class, new Intent()
                .putExtra("fill_order_active_id", "501").putExtra("fill_order_TYPE", "32")).setup().get();
        await(() -> activity.goodsAdapter.getCount() > 0);
        assertEquals("以下商品满300减30", text(activity.findViewById(R.id.fill_order_header_tv1)));
        assertNotNull(addButtonOf(activity, "纯棉连衣裙"));
    }
}
