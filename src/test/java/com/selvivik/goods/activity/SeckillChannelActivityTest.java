/*
 * Tests the flash-sale channel with its detail and pay screens against the test server. The
 * channel holds three sales of types 1, 0 and -1. buy() clicks one sale's button by its activity
 * id, login() sets the static user fields, and reset() clears those fields and the store after
 * each test. Several tests build SeckillDetailActivity or SeckillPayActivity straight from
 * intents, sometimes after editing product rows or slowing an endpoint. The last test drives the
 * countdown's static tick() on plain entities.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.ShopTestRunner;
import com.google.gson.JsonObject;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SecKillProductEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.activity.CashierDeskActivity;
import com.selvivik.order.activity.SeckillPayActivity;
import com.selvivik.server.ShopServer;
import com.selvivik.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flash sales: upcoming, on sale and over; taking part asks for a login first. */
@RunWith(ShopTestRunner.class)
public class SeckillChannelActivityTest {

    @After
    public void reset() throws Exception {
        // Login state lives in static application fields, so it is cleared here. Otherwise the
        // user from login() would still be logged in for the next test.
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
        ShopServer.shared().store().reset();
    }

    /** Clicks the buy button of the sale of the given activity id. */
    private static void buy(SeckillChannelActivity activity, String aid) {
        ListView list = (ListView) activity.findViewById(R.id.seckill_channel_listview_id);
        // Sales are matched by aid, not by position, so the row order of the adapter does not
        // matter.
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (aid.equals(((SecKillProductEntity) activity.adapter.getItem(i)).getAid())) {
                // getView with no convert view builds a fresh row for item i. Clicking its
                // tv_seckill_buy runs that row's buy handler without the list laying it out.
                activity.adapter.getView(i, null, list).findViewById(R.id.tv_seckill_buy).performClick();
                return;
            }
        }
        throw new AssertionError("no sale " + aid);
    }

    /** The seeded user (10001) logs in. */
    private static void login() {
        // Marks user 10001 as logged in through the static fields alone, with no login request
        // sent to the server.
        UserBean user = new UserBean();
        user.userId = "10001";
        user.userName = "13800000000";
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
    }

    @Test
    public void saleOnNeedsALoginThenOpensItsDetail() throws Exception {
        SeckillChannelActivity activity = Robolectric.buildActivity(SeckillChannelActivity.class).setup().get();
        // Three sales are seeded. Their types are collected into a list and compared as a set, so
        // the adapter order is not relied on.
        await(() -> activity.adapter.getCount() == 3);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            types.add(((SecKillProductEntity) activity.adapter.getItem(i)).getType());
        }
        assertTrue(types.containsAll(Arrays.asList(1, 0, -1)));

        // Sale 601 is on, and with nobody logged in the click shows a dialog asking for a login
        // instead of opening the detail.
        buy(activity, "601");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(GoodsScreens.findText(dialog.getWindow().getDecorView(), "您还没有登录，请您登录后进行秒杀"));
        dialog.dismiss();

        login();
        buy(activity, "601");
        // The detail is started only after a server answer, so the started intent is peeked until
        // it is there and then popped.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeckillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("goodsId"));
        assertEquals("59", detail.getStringExtra("seckillPrice"));

        // On the detail the size is picked from the picker shown, then buy -> pay -> cashier desk.
        SeckillDetailActivity page = Robolectric.buildActivity(SeckillDetailActivity.class, detail).setup().get();
        View sizes = page.findViewById(R.id.ll_size_content);
        // The size picker is filled by the style answer, so the 32cm entry is awaited before the
        // visibility check.
        await(() -> GoodsScreens.findText(sizes, "32cm") != null);
        assertTrue(sizes.isShown());
        GoodsScreens.click(sizes, "32cm");
        page.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The pay screen is built from the intent the detail started, so it receives the goods and
        // sale data the detail chose.
        SeckillPayActivity pay = Robolectric.buildActivity(SeckillPayActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // The pay modes and the default address (张三) load side by side.
        await(() -> GoodsScreens.findText(pay.getWindow().getDecorView(), "在线支付") != null
                && GoodsScreens.findText(pay.getWindow().getDecorView(), "张三") != null);
        // A pay mode is chosen before submitting. After the order answer, the submit starts
        // CashierDeskActivity.
        GoodsScreens.click(pay.getWindow().getDecorView(), "在线支付");
        pay.findViewById(R.id.btn_car_submit_order).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(CashierDeskActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // A sale not started yet only shows its goods.
        buy(activity, "602");
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1003", goods.getStringExtra("goodsId"));
    }

    /** The detail of the flash sale 601 (不粘炒锅), as the channel opens it. */
    private static SeckillDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillDetailActivity.class)
                .putExtra("goodsId", "1002").putExtra("seckillPrice", "59").putExtra("ugoPrice", "129")
                .putExtra("aid", "601");
        return Robolectric.buildActivity(SeckillDetailActivity.class, intent).setup().get();
    }

    @Test
    public void stylesAnsweringBeforeTheDetailLeaveTheBuyButtonUsable() throws Exception {
        // The goods detail answers late (waiting frees the store for the other answers).
        ShopServer.Endpoint[] detail = {null};
        // on() hands back the endpoint it replaces. It is kept in a one-element array so the
        // lambda can call it after the delay and the finally block can put it back.
        detail[0] = ShopServer.shared().on("getGoodsDetails", (p, store) -> {
            store.wait(1500);
            return detail[0].handle(p, store);
        });
        try {
            SeckillDetailActivity page = openDetail();
            // A goods without styles: the style answer (empty) comes before the goods detail.
            MessageBean styles = new MessageBean("tag_product_detail_page_good_style");
            styles.setStatus(MessageBean.RequestStatus.REQUEST_OK);
            styles.setObj(new ArrayList<GoodsColorStyleBean>());
            page.onEventMainThread(styles);
            // The buy button must already read 立即订购 even though goodsInfo has not arrived.
            assertEquals("立即订购", GoodsScreens.text(page.findViewById(R.id.tv_product_detail_add_shoppingcart)));
            // Waiting for goodsInfo lets the delayed detail finish inside the try, before the
            // original endpoint is restored.
            await(() -> page.goodsInfo != null);
        } finally {
            ShopServer.shared().on("getGoodsDetails", detail[0]);
        }
    }

    @Test
    public void aColourAndSizeWithoutAStyleCannotBeBought() throws Exception {
        // deepCopy leaves the seeded 100201 row untouched. The copy becomes product 100202, a 白色
        // 28cm variant of the same goods.
        JsonObject white = ShopServer.shared().store().find("products", "product_id", "100201").deepCopy();
        white.addProperty("product_id", "100202");
        white.addProperty("color", "白色");
        white.addProperty("size", "28cm");
        ShopServer.shared().store().insert("products", white);
        SeckillDetailActivity page = openDetail();
        View styles = page.findViewById(R.id.ll_size_color);
        await(() -> GoodsScreens.findText(styles, "白色") != null);
        GoodsScreens.click(styles, "白色");
        // 白色 with 32cm matches no product row, so buying is disabled and the stock line changes.
        GoodsScreens.click(styles, "32cm"); // no white 32cm pan
        View buy = page.findViewById(R.id.tv_product_detail_add_shoppingcart);
        assertFalse(buy.isEnabled());
        assertEquals("无货", GoodsScreens.text(page.findViewById(R.id.tv_product_detail_stock_status)));

        // Switching to 黑色, with 32cm still selected, matches an existing style and enables the
        // button again.
        GoodsScreens.click(styles, "黑色");
        assertTrue(buy.isEnabled());
    }

    @Test
    public void aNewIntentAfterARestoredSummaryLoadsItsOwnGoods() throws Exception {
        GoodsSummaryInfo pan = new GoodsSummaryInfo();
        pan.goodsId = "1002";
        Bundle saved = new Bundle();
        // The bundle holds a GoodsSummaryInfo for 1002 under "goods", and setup(saved) hands it to
        // the activity as saved instance state.
        saved.putSerializable("goods", pan);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillDetailActivity.class)
                .putExtra("goodsId", "1002").putExtra("seckillPrice", "59").putExtra("ugoPrice", "129").putExtra("aid", "601");
        ActivityController<SeckillDetailActivity> controller = Robolectric.buildActivity(SeckillDetailActivity.class, intent).setup(saved);
        await(() -> controller.get().goodsInfo != null);

        // The new intent switches goodsId to 1003 with new prices. goodsId reaching 1003 shows
        // that the new intent wins over the restored summary.
        controller.newIntent(new Intent(intent).putExtra("goodsId", "1003").putExtra("seckillPrice", "29").putExtra("ugoPrice", "49"));
        await(() -> "1003".equals(controller.get().goodsInfo.goodsId));
    }

    @Test
    public void aNewIntentsGoodsIsNotBoughtWithTheOldGoodsStyle() throws Exception {
        login();
        // A 红色 copy of product 100301, saved as 100302, gives goods 1003 a second colour, so no
        // style of it is chosen automatically.
        JsonObject red = ShopServer.shared().store().find("products", "product_id", "100301").deepCopy();
        red.addProperty("product_id", "100302");
        red.addProperty("color", "红色");
        ShopServer.shared().store().insert("products", red);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillDetailActivity.class)
                .putExtra("goodsId", "1002").putExtra("seckillPrice", "59").putExtra("ugoPrice", "129").putExtra("aid", "601");
        ActivityController<SeckillDetailActivity> controller = Robolectric.buildActivity(SeckillDetailActivity.class, intent).setup();
        SeckillDetailActivity page = controller.get();
        View sizes = page.findViewById(R.id.ll_size_content);
        await(() -> GoodsScreens.findText(sizes, "32cm") != null);
        // Choosing 32cm fixes a style for goods 1002 before the intent switches goods.
        GoodsScreens.click(sizes, "32cm");

        // The cup comes in white and red: nothing is chosen for it yet.
        controller.newIntent(new Intent(intent).putExtra("goodsId", "1003").putExtra("seckillPrice", "29").putExtra("ugoPrice", "49"));
        // All three conditions are awaited so that the 1003 detail and its styles are both shown
        // before the buy click.
        await(() -> page.goodsInfo != null && "1003".equals(page.goodsInfo.goodsId) && GoodsScreens.findText(sizes, "500ml") != null);
        page.findViewById(R.id.tv_product_detail_add_shoppingcart).performClick();
        // With no style chosen for 1003, the buy click starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theCommentRowWaitsForTheDetailOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before setup, so the detail opens with no connection. A click on
        // the comment row must then start no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SeckillDetailActivity page = openDetail();
        page.findViewById(R.id.ll_product_detail_comment).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aFlashSaleOrderCarriesTheChosenCount() throws Exception {
        login();
        // Two pans at the sale price 59, as the detail page's quantity picker sends them.
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setGoodsId("1002");
        goods.setProductId("100201");
        goods.setGoodsName("不粘炒锅");
        goods.setCount(2);
        goods.setShowPrice(59);
        goods.setShopPrice(129);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillPayActivity.class)
                .putExtra(AppConstants.shopCartGoodsExtra, goods).putExtra("aid", "601");
        // The pay screen is built directly from the cart extra and the aid, skipping the channel
        // and the detail.
        SeckillPayActivity pay = Robolectric.buildActivity(SeckillPayActivity.class, intent).setup().get();
        View page = pay.getWindow().getDecorView();
        await(() -> GoodsScreens.findText(page, "在线支付") != null && GoodsScreens.findText(page, "张三") != null);
        assertEquals(AppConstants.MONEY_SYMBOL + "118", GoodsScreens.text(pay.findViewById(R.id.pay_order_total_price_id)));

        GoodsScreens.click(page, "在线支付");
        pay.findViewById(R.id.btn_car_submit_order).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Orders are read back for user 10001, and the last row is taken as the one just placed.
        // Its cash must be 118 and its first goods amount (amt) must be 2.
        List<JsonObject> orders = ShopServer.shared().store().where("orders", "user_id", "10001");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(118, order.get("cash").getAsInt());
        assertEquals(2, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("amt").getAsInt());
    }

    @Test
    public void countdownRunsOnlyWhileASaleWaitsToStart() {
        // tick() is static and runs on plain entities, so no activity or looper is needed.
        SecKillProductEntity upcoming = new SecKillProductEntity();
        upcoming.setType(1);
        upcoming.setRemainTime(2);
        SecKillProductEntity onSale = new SecKillProductEntity();
        onSale.setType(0);
        onSale.setRemainTime(50);
        List<SecKillProductEntity> sales = Arrays.asList(upcoming, onSale);

        // Each tick lowers the remaining time of the type-1 sale, from 2 to 1 and then to 0, and
        // returns true. The third tick, with that sale at 0, returns false. The type-0 sale stays
        // at 50 throughout.
        assertTrue(SeckillChannelCountdownTask.tick(sales));
        assertEquals(1, upcoming.getRemainTime());
        assertTrue(SeckillChannelCountdownTask.tick(sales));
        assertEquals(0, upcoming.getRemainTime());
        assertFalse(SeckillChannelCountdownTask.tick(sales));
        assertEquals(50, onSale.getRemainTime());
    }
}
