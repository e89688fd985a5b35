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
    public void reset() {
        ShopServer.shared().store().reset();
    }

    static ProductDetailActivity open(String goodsId) throws Exception {
        final ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("goodsId", goodsId)).setup().get();
        await(() -> activity.sizeViews != null && activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());
        return activity;
    }

    private static ShopCartGoodsEntity cartRow(ProductDetailActivity activity, String productId) {
        ShopCartGoodsEntity key = new ShopCartGoodsEntity();
        key.setProductId(productId);
        return ShopCartDao.getInstance(activity).queryGoods(key);
    }

    @Test
    public void chosenStyleGoesIntoTheCartAndTheCartOpens() throws Exception {
        ProductDetailActivity activity = open("1001");
        TextView name = (TextView) activity.findViewById(R.id.tv_product_detail_name);
        assertEquals("纯棉连衣裙", text(name));
        // The first style in stock (红色 M) is chosen; choose size L of the same colour.
        assertEquals("M", activity.selectedStyle.size);
        GoodsScreens.click(activity.findViewById(R.id.ll_size_content), "L");
        await(() -> "100102".equals(activity.selectedStyle.productId) && activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());

        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        ShopCartGoodsEntity row = cartRow(activity, "100102");
        assertNotNull(row);
        assertEquals(1, row.getCount());
        assertEquals("红色", row.getColor());
        assertEquals("L", row.getSize());

        activity.findViewById(R.id.ll_product_detail_shopping_cart).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aColourWithoutStockGreysItsSizesAndCannotBeAdded() throws Exception {
        ProductDetailActivity activity = open("1001");
        // Colours in sorted order: 红色, 蓝色. 蓝色 has only M, and M has no stock.
        activity.colorViews.get(1).performClick();
        View sizeL = activity.sizeViews.get(0);
        assertEquals(View.VISIBLE, sizeL.findViewById(R.id.iv_size_huidu).getVisibility());
        assertFalse(sizeL.isClickable());
        await(() -> "已抢光".equals(text(activity.findViewById(R.id.tv_product_detail_add_shoppingcart))));
        assertFalse(activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());

        // Back to 红色: L is there again, and its stock (3) is told.
        activity.colorViews.get(0).performClick();
        assertTrue(sizeL.isClickable());
        sizeL.performClick();
        await(() -> activity.findViewById(R.id.tv_product_detail_add_shoppingcart).isEnabled());
        assertEquals("加入购物车", text(activity.findViewById(R.id.tv_product_detail_add_shoppingcart)));
    }

    @Test
    public void aFullCartRefusesMoreGoods() throws Exception {
        ProductDetailActivity activity = open("1002");
        ShopCartDao dao = ShopCartDao.getInstance(activity);
        for (int i = 0; i < ShopCartDao.MAX_GOODS; i++) {
            ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
            goods.setProductId("p" + i);
            goods.setCount(1);
            dao.insertGoods(goods);
        }
        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("购物车商品数量不能超过50个，请先清理！", ShadowToast.getTextOfLatestToast());
        assertEquals(ShopCartDao.MAX_GOODS, dao.getGoodsCount());
    }
}
