/*
 * Tests ProductDetailActivity with a goodsId extra against the test server. open() waits until the
 * colour views exist and a colour is preselected. The tests then pick sizes, read the stock line
 * and add-button text, and check rows written through ShopCartDao, looked up by product id in
 * cartRow. reset() restores the server store after each test.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static com.selvivik.goods.activity.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.db.ShopCartDao;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.server.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The product detail: style choice, stock, adding to the cart and opening the cart. */
@RunWith(ShopTestRunner.class)
public class ProductDetailActivityTest {

    @After
    public void reset() throws Exception {
        ShopServer.shared().store().reset();
    }

    /** The detail once its styles are shown (the colour in stock chosen, no size yet). */
    static ProductDetailActivity open(String goodsId) throws Exception {
        final ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        // Both fields are filled from server answers, so the activity is returned only after they
        // are present. Tests can then click colour and size views at once.
        await(() -> activity.colorViews != null && activity.selectedStyle.color != null);
        return activity;
    }

    private static ShopCartGoodsEntity cartRow(ProductDetailActivity activity, String productId) {
        // The lookup key is a blank entity with only the product id set. The tests assert that
        // queryGoods returned a row for it.
        ShopCartGoodsEntity key = new ShopCartGoodsEntity();
        key.setProductId(productId);
        return ShopCartDao.getInstance(activity).queryGoods(key);
    }

    private static String addButton(ProductDetailActivity activity) {
        return text(activity.findViewById(R.id.tv_product_detail_add_shoppingcart));
    }

    @Test
    public void chosenStyleGoesIntoTheCartAndTheCartOpens() throws Exception {
        ProductDetailActivity activity = open("1001");
        assertEquals("纯棉连衣裙", text(activity.findViewById(R.id.tv_product_detail_name)));
        assertEquals("红色", activity.selectedStyle.color);

        // No size chosen yet: the detail asks for one.
        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        // The message is awaited rather than read at once, so the check holds however late the
        // toast is shown on the looper.
        await(() -> "请选择商品尺码".equals(ShadowToast.getTextOfLatestToast()));

        // With 红色 already chosen, clicking L resolves style 100102. The stock line is awaited
        // until it shows that style's count.
        GoodsScreens.click(activity.findViewById(R.id.ll_size_content), "L");
        await(() -> "仅剩3件".equals(text(activity.findViewById(R.id.tv_product_detail_stock_status))));
        assertEquals("100102", activity.selectedStyle.productId);

        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        // The row is read straight after the click with no waiting, and it must hold count 1 along
        // with the colour and size chosen above.
        ShopCartGoodsEntity row = cartRow(activity, "100102");
        assertNotNull(row);
        assertEquals(1, row.getCount());
        assertEquals("红色", row.getColor());
        assertEquals("L", row.getSize());

        activity.findViewById(R.id.ll_product_detail_shopping_cart).performClick();
        // Only the intent recorded by the shadow is checked. The cart screen itself is never
        // built.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCartKeepsTheMarketPriceOfGoodsOpenedByItsId() throws Exception {
        // 不粘炒锅 (market price 259) has one style, chosen at once.
        ProductDetailActivity activity = open("1002");
        // open() has already chosen the single style, so one click adds product 100201 with no
        // size step.
        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        ShopCartGoodsEntity row = cartRow(activity, "100201");
        assertNotNull(row);
        assertEquals(259, row.getMarketPrice());
    }

    @Test
    public void aStyleWithoutStockCannotBeAdded() throws Exception {
        ProductDetailActivity activity = open("1001");
        // Colours and sizes in sorted order: 红色, 蓝色 and L, M. 蓝色 comes only in M, which is sold out.
        activity.colorViews.get(1).performClick();
        // In sorted order, index 0 is L. With 蓝色 chosen, L has no style, so its iv_size_huidu mark
        // shows and the view stops taking clicks.
        View sizeL = activity.sizeViews.get(0);
        assertEquals(View.VISIBLE, sizeL.findViewById(R.id.iv_size_huidu).getVisibility());
        assertFalse(sizeL.isClickable());

        // 蓝色 M is the sold-out style, so choosing it changes the add button's text and disables
        // it.
        activity.sizeViews.get(1).performClick();
        await(() -> "已抢光".equals(addButton(activity)));
        assertFalse(activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());

        // Back to 红色: its M is in stock (20), L can be chosen again.
        activity.colorViews.get(0).performClick();
        // sizeL is the same view object held from before the colour change, so the size views are
        // updated in place and not rebuilt.
        assertTrue(sizeL.isClickable());
        await(() -> "加入购物车".equals(addButton(activity)));
        assertEquals("有货", text(activity.findViewById(R.id.tv_product_detail_stock_status)));
        assertTrue(activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());
    }

    @Test
    public void aFullCartRefusesMoreGoods() throws Exception {
        ProductDetailActivity activity = open("1002");
        ShopCartDao dao = ShopCartDao.getInstance(activity);
        // Fills the cart with MAX_GOODS rows of one item each, so the next add goes over the
        // limit.
        for (int i = 0; i < ShopCartDao.MAX_GOODS; i++) {
            ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
            goods.setProductId("p" + i);
            goods.setCount(1);
            dao.insertGoods(goods);
        }
        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("购物车商品数量不能超过50个，请先清理！", ShadowToast.getTextOfLatestToast());
        // The count staying at MAX_GOODS shows that the refused goods were not stored.
        assertEquals(ShopCartDao.MAX_GOODS, dao.getGoodsCount());
    }
}
