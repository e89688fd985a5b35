/*
 * Opens TehuimaiDetailActivity for one offer, with a logged-in user and a saved delivery region,
 * and waits until a style with a product id is chosen. With goodsStatus 1 the order button must
 * start no screen. With goodsStatus 4 it must open TehuimaiPayActivity, carrying the product, the
 * ugo price, one gift and the programme id. That pay intent is then fed into a real
 * TehuimaiPayActivity, which submits a cash-on-delivery order that is read back from the server's
 * orders table. The @After hook clears the static login fields and the store, because open sets
 * the login for every test.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static com.selvivik.goods.activity.GoodsScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.activity.TehuimaiPayActivity;
import com.selvivik.server.ShopServer;
import com.selvivik.util.AddressStore;
import com.selvivik.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A Tehuimai (special offer) goods: its gifts come with the order. */
@RunWith(ShopTestRunner.class)
public class TehuimaiDetailActivityTest {

    @After
    public void reset() throws Exception {
        // open writes the user into static fields of Huimai365Application, so clearing them keeps
        // later tests in the same JVM logged out.
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
        ShopServer.shared().store().reset();
    }

    /** The offer's detail (goods 1002, ugo price 129, offered at 89) once its only style is chosen. */
    private static TehuimaiDetailActivity open(int goodsStatus) throws Exception {
        UserBean user = new UserBean();
        user.userId = "10001";
        user.userName = "13800000000";
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
        // The delivery region chosen before (the gifts are asked for that region).
        RegionEntity region = new RegionEntity();
        region.setProvinceId("110000");
        region.setProvinceName("北京");
        region.setCityId("110100");
        region.setCityName("北京市");
        region.setDistrictId("110105");
        region.setDistrictName("朝阳区");
        // The region is saved before the activity is built, so it is already stored when the
        // screen starts.
        AddressStore.save(RuntimeEnvironment.getApplication(), region);
        TehuimaiGoodsEntity offer = new TehuimaiGoodsEntity();
        offer.setGoodsId("1002");
        offer.setMarketPrice("259");
        offer.setUgoPrice("129");
        offer.setDiscountPrice("89");
        offer.setProgramId("S1");
        // The status is the only field the tests vary: 1 blocks ordering and 4 allows it, as the
        // two tests show.
        offer.setGoodsStatus(goodsStatus);
        TehuimaiDetailActivity activity = Robolectric.buildActivity(TehuimaiDetailActivity.class,
                new Intent().putExtra("goodsInfo", offer)).setup().get();
        // Ordering needs the chosen style's product id, so the test waits until the selected style
        // carries one.
        await(() -> activity.selectedStyle != null && activity.selectedStyle.productId != null);
        // The extra half second of looper time lets work queued after the style choice run before
        // any click.
        GoodsScreens.run(500);
        return activity;
    }

    @Test
    public void anOfferNotStartedCannotBeOrdered() throws Exception {
        TehuimaiDetailActivity activity = open(1);
        // With status 1, the ugo price view shows exactly this fixed text instead of a number.
        assertEquals("???", text(activity.findViewById(R.id.tv_product_detail_ugo_price)));
        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        GoodsScreens.run(300);
        // peekNextStartedActivity leaves the queue as it is, and null means the click started no
        // screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void orderCarriesTheGoodsAndItsGift() throws Exception {
        TehuimaiDetailActivity activity = open(4);

        activity.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(TehuimaiPayActivity.class.getName(), pay.getComponent().getClassName());
        ShopCartGoodsEntity goods = (ShopCartGoodsEntity) pay.getSerializableExtra(AppConstants.EXTRA_GOODS_ENTITY);
        // This is the chosen style's product id, not the goods id 1002.
        assertEquals("100201", goods.getProductId());
        // The cart entry shows the ugo price 129, not the offered 89; the 89 appears only in the
        // stored order checked below.
        assertEquals(129, goods.getShowPrice());
        assertEquals(1, goods.getGiftList().size());
        // Exactly one gift comes with the order, and its product id comes from the server's gift
        // data.
        assertEquals("100501", goods.getGiftList().get(0).getProductId());
        assertEquals("S1", pay.getStringExtra(AppConstants.EXTRA_PROGRAM_ID));

        // Cash on delivery: the stored order costs the offer's price.
        TehuimaiPayActivity order = Robolectric.buildActivity(TehuimaiPayActivity.class, pay).setup().get();
        // The pay modes and the default address (张三) load side by side.
        await(() -> GoodsScreens.findText(order.getWindow().getDecorView(), "货到付款") != null
                && GoodsScreens.findText(order.getWindow().getDecorView(), "张三") != null);
        // GoodsScreens.click finds the view by its text, so cash on delivery is picked the way a
        // user would pick it.
        GoodsScreens.click(order.getWindow().getDecorView(), "货到付款");
        order.findViewById(R.id.btn_car_submit_order).performClick();
        // A started screen marks the end of the submission, and only after that is the order
        // stored and readable.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        JsonObject stored = ShopServer.shared().store().find("orders", "ord_type", "7");
        // The stored cash equals the discount price of 89 set on the offer, not the ugo price of
        // 129 shown in the cart.
        assertEquals(89, stored.get("cash").getAsInt());
    }
}
