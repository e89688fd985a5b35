/*
 * Drives the checkout screens under Robolectric against the shared server store, checking both
 * what the screens show and the rows the store holds afterwards. Each test starts with a fresh
 * store, the seeded user logged in and a two-line local cart, then opens screens through
 * OrderTestSupport and waits with await for server answers. settle() is the common path from the
 * cart to the settlement page, and choosePayMode picks a payment row on it. Child pages such as
 * the coupon, points and invoice choosers are never run: the test reads the intent the page
 * started and hands a result back with receiveResult. tearDown destroys every screen started
 * through OrderTestSupport.start, so none of them keeps reacting between tests.
 */
package com.selvivik.order;

import static com.selvivik.order.OrderTestSupport.await;
import static com.selvivik.order.OrderTestSupport.click;
import static com.selvivik.order.OrderTestSupport.next;
import static com.selvivik.order.OrderTestSupport.rowOf;
import static com.selvivik.order.OrderTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.CouponTypeBean;
import com.selvivik.compere.bean.CouponInfo;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.order.activity.CashierDeskActivity;
import com.selvivik.order.activity.CreateOrderSuccessActivity;
import com.selvivik.order.activity.PayActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.order.activity.ShoppingCartSubmitFilterActivity;
import com.selvivik.order.activity.TehuimaiPayActivity;
import com.selvivik.order.bean.PointEntity;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.ChooseCouponActivity;
import com.selvivik.usercenter.activity.UseScoreActivity;
import com.selvivik.util.AppConstants;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Settling the cart, submitting the order, paying (unpaid) and cash on delivery. */
@RunWith(ShopTestRunner.class)
public class CheckoutTest {
    /**
     * Reset in setUp. Tests read orders, products, coupons, payments and points from it after
     * acting on the screens.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen starts, because the screens read the logged-in user and the
        // saved region when they are created. Resetting the store also undoes rows that earlier
        // tests inserted or changed.
        store = OrderTestSupport.loginWithFreshStore();
        // Each argument is split on "-" into goods, product and count: goods 1001, product 100101,
        // count 1, and goods 1002, product 100201, count 1. Both lines are stored checked and
        // synced, so the cart offers to settle two items.
        OrderTestSupport.localCart("1001-100101-1", "1002-100201-1");
    }

    /** Opens the settlement page from the cart (dress 159 + pan 129). */
    private PayActivity settle() throws Exception {
        ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
        // The 288 total (159 + 129) only shows once the cart's server answer is applied. await
        // idles the main looper up to 200 times, 50 ms apart, before failing.
        await(() -> shows(cart, "¥288"));
        click(cart, "结算(2)");
        // Robolectric records started activities but does not launch them. next drains the
        // recorded intents until one targets PayActivity, then builds that activity itself.
        PayActivity pay = next(cart, PayActivity.class);
        // Waiting for the consignee, the cash-on-delivery row and the points line means the
        // address, pay modes and points answers are all applied before a test picks a pay mode.
        await(pay, () -> shows(pay, "张三") && shows(pay, "货到付款") && shows(pay, "现有积分1050,可抵扣¥5"));
        return pay;
    }

    private void choosePayMode(PayActivity pay, String name) {
        // rowOf climbs from the visible mode name to the first ancestor that holds a check icon,
        // so the click lands on that mode's row. If the name is not shown, rowOf returns null and
        // this call throws.
        rowOf(pay, name, R.id.iv_pay_mode_check_id).performClick();
    }

    @After
    public void tearDown() {
        // Only controllers created through OrderTestSupport.start, including those built by next,
        // are destroyed here.
        OrderTestSupport.closeAll();
    }

    @Test
    public void cashOnDeliveryOrderEndsOnTheSuccessPage() throws Exception {
        PayActivity pay = settle();
        choosePayMode(pay, "货到付款");
        // Cash on delivery gets no online discount, so the amount stays at 288.
        await(() -> shows(pay, "¥288"));
        click(pay, "提交订单");
        CreateOrderSuccessActivity success = next(pay, CreateOrderSuccessActivity.class);
        assertTrue(shows(success, "成功提交订单"));
        assertTrue(shows(success, "货到付款"));

        // Index 2 reads the third of the user's order rows, which this test takes as the order
        // just submitted.
        JsonObject order = store.where("orders", "user_id", "10001").get(2);
        assertEquals("paid", order.get("state").getAsString());
        assertEquals(288, order.get("cash").getAsInt());
        // A successful submission empties the local cart.
        assertEquals(0, OrderTestSupport.localCartSize());
        // One pan sold leaves 9. The cancel test in OrderCentreTest returns the stock to 11, so
        // both tests rest on a seeded stock of 10.
        assertEquals(9, store.find("products", "product_id", "100201").get("stock").getAsInt());
    }

    @Test
    public void onlineOrderStaysUnpaidAtTheCashierDesk() throws Exception {
        PayActivity pay = settle();
        choosePayMode(pay, "在线支付");
        // Online payment takes 5 off.
        await(() -> shows(pay, "¥283"));
        click(pay, "提交订单");
        CashierDeskActivity cashier = next(pay, CashierDeskActivity.class);
        // The cashier carries over the discounted amount, 288 - 5 = 283.
        assertTrue(shows(cashier, "¥283"));

        // The cashier's pay rows arrive from the server, so the test waits until the row exists
        // before clicking it.
        await(() -> rowOf(cashier, "支付宝支付", R.id.iv_pay_icon_id) != null);
        rowOf(cashier, "支付宝支付", R.id.iv_pay_icon_id).performClick();
        await(() -> "订单未支付，您可以重新选择支付方式".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = store.where("orders", "user_id", "10001").get(2);
        assertEquals("unpaid", order.get("state").getAsString());
        // The attempt leaves exactly one payment row, while the order stays unpaid and the cashier
        // stays open so another method can be chosen.
        assertEquals(1, store.table("payments").size());
        assertTrue(!cashier.isFinishing());
    }

    @Test
    public void couponsAndPointsLowerTheAmountToPay() throws Exception {
        PayActivity pay = settle();
        choosePayMode(pay, "在线支付");
        await(pay, () -> shows(pay, "可使用") && shows(pay, "¥283"));

        pay.findViewById(R.id.ll_pay_use_coupon_id).performClick();
        // The intent the page started for the coupon chooser. Its COUPON_LIST extra is what the
        // page offers.
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        assertEquals(ChooseCouponActivity.class.getName(), chooser.getComponent().getClassName());
        // Both usable coupons (20 + 10) are chosen; the coupon activity allows up to 50.
        ArrayList<CouponInfo> coupons = (ArrayList<CouponInfo>) chooser.getSerializableExtra("COUPON_LIST");
        assertEquals(2, coupons.size());
        // Handing the offered list back as the chosen result selects both coupons.
        shadowOf(pay).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("CHOOSE_COUPON_RESULT", coupons));
        // 283 - (20 + 10) = 253.
        await(pay, () -> shows(pay, "已使用2张,30元") && shows(pay, "¥253"));

        pay.findViewById(R.id.ll_pay_use_point_id).performClick();
        Intent score = shadowOf(pay).getNextStartedActivity();
        assertEquals(UseScoreActivity.class.getName(), score.getComponent().getClassName());
        // USE_SCORE is the cash amount in yuan, not a number of points.
        shadowOf(pay).receiveResult(score, Activity.RESULT_OK, new Intent().putExtra("USE_SCORE", 3));
        // 3 yuan costs 600 points, which is 200 points per yuan, and 253 - 3 = 250.
        await(pay, () -> shows(pay, "已使用600积分，抵现3元") && shows(pay, "¥250"));

        click(pay, "提交订单");
        next(pay, CashierDeskActivity.class);
        // Coupon 9001 is marked used only once the order is submitted.
        assertEquals(1, store.find("coupons", "id", "9001").get("used").getAsInt());
        // 1050 points less the 600 spent leaves 450.
        assertEquals(450, store.find("points", "user_id", "10001").get("sum_avail_integral").getAsInt());
    }

    @Test
    public void couponsChosenWithoutACouponActivityLeaveThePageAsItWas() throws Exception {
        // Removes the activity rows with act_style 71, the coupon activity this test runs without.
        store.delete("activities", "act_style", "71");
        ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
        click(cart, "结算(2)");
        PayActivity pay = next(cart, PayActivity.class);
        await(pay, () -> shows(pay, "张三") && shows(pay, "货到付款"));
        pay.findViewById(R.id.ll_pay_use_coupon_id).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        assertEquals(ChooseCouponActivity.class.getName(), chooser.getComponent().getClassName());
        // An empty chosen list is returned, so the page must keep its "无可用" label rather than show
        // a used count.
        shadowOf(pay).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("CHOOSE_COUPON_RESULT", new ArrayList<CouponInfo>()));
        assertTrue(shows(pay, "无可用"));
    }

    @Test
    public void aPaperInvoiceChosenForASpecialOfferGoesWithTheOrder() throws Exception {
        // The special-offer page is opened directly with one goods line (pan 1002/100201 at 89)
        // instead of going through the cart.
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setGoodsId("1002");
        goods.setProductId("100201");
        goods.setShowPrice(89);
        goods.setCount(1);
        TehuimaiPayActivity pay = OrderTestSupport.start(TehuimaiPayActivity.class,
                new Intent().putExtra(AppConstants.EXTRA_PAY_GOODS, goods));
        await(pay, () -> shows(pay, "张三") && shows(pay, "货到付款"));
        pay.findViewById(R.id.ll_invoice).performClick();
        Intent chooser = shadowOf(pay).getNextStartedActivity();
        // The page is handed 12 as the result code together with the invoice title.
        shadowOf(pay).receiveResult(chooser, 12, new Intent().putExtra("INVOICE_HEAD_CONTENT", "某某公司"));
        assertTrue(shows(pay, "某某公司"));
        rowOf(pay, "货到付款", R.id.iv_pay_mode_check_id).performClick();
        click(pay, "提交订单");
        // An order with ord_type 7 appears in the store only after submission, so the test polls
        // the store rather than the screen.
        await(pay, () -> store.find("orders", "ord_type", "7") != null);
        assertEquals("某某公司", store.find("orders", "ord_type", "7").get("inv_title").getAsString());
    }

    @Test
    public void couponPageOpensOnItsListWhenAnEarlierChosenCouponIsNoLongerOffered() throws Exception {
        // The offered coupon is 9001, while the earlier choice is 9002, which is not among those
        // offered.
        ArrayList<CouponInfo> offered = new ArrayList<CouponInfo>();
        offered.add(new CouponInfo());
        offered.get(0).setCouponId("9001");
        offered.get(0).setCouponTypeId(1);
        ArrayList<CouponInfo> chosen = new ArrayList<CouponInfo>();
        chosen.add(new CouponInfo());
        chosen.get(0).setCouponId("9002");
        ArrayList<CouponTypeBean> types = new ArrayList<CouponTypeBean>();
        types.add(new CouponTypeBean());
        types.get(0).setTicketId("1");
        types.get(0).setInfoId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCouponActivity.class)
                .putExtra("COUPON_LIST", offered).putExtra("USED_COUPON_LIST", chosen)
                .putExtra("USEABLE_COUPON_TYPE", types).putExtra("COUPON_MAX_MONEY", 50);
        ChooseCouponActivity chooser = OrderTestSupport.start(ChooseCouponActivity.class, intent);
        // The list tab opens and counts the one offered coupon.
        assertTrue(shows(chooser, "可用 (1)"));
        // The quit dialog is only prepared when the page opens.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Every dialog shown so far is either dismissed or has no confirm button.
            assertTrue(!dialog.isShowing() || dialog.findViewById(R.id.tv_confirm) == null);
        }
    }

    @Test
    public void aLimitOfExactly200PointsCanBeRedeemedForOneYuan() {
        // 1050 points held, with a price of 1 yuan to pay.
        PointEntity points = new PointEntity();
        points.setSum_integral("1050");
        points.setSum_avail_integral("1050");
        points.toDouble();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseScoreActivity.class)
                .putExtra("POINT_ENTITY", points).putExtra("submitPrice", 1);
        UseScoreActivity page = OrderTestSupport.start(UseScoreActivity.class, intent);
        // At 200 points per yuan, a 1-yuan price caps the redemption at exactly 200 points.
        assertTrue(shows(page, "最高可用200积分抵现金 ¥ 1"));
    }

    @Test
    public void goodsFromTwoWarehousesAreSettledWindowByWindow() throws Exception {
        // Replaces the cart with three lines. The third, goods 1004, makes the cart split into two
        // packages.
        OrderTestSupport.localCart("1001-100101-1", "1002-100201-1", "1004-100401-1");
        ShoppingCartActivity cart = OrderTestSupport.start(ShoppingCartActivity.class, null);
        // With more than one package, settling opens the package filter page instead of the
        // settlement page.
        click(cart, "结算(3)");
        ShoppingCartSubmitFilterActivity windows = next(cart, ShoppingCartSubmitFilterActivity.class);
        assertTrue(shows(windows, "包裹1（共2件）"));
        assertTrue(shows(windows, "包裹2（共1件）"));

        // rowOf climbs to the row of the second package, and the submit button inside that row is
        // clicked.
        rowOf(windows, "包裹2（共1件）", R.id.tv_filter_submit).findViewById(R.id.tv_filter_submit).performClick();
        PayActivity pay = next(windows, PayActivity.class);
        // The overseas window is an overseas order: ID card instead of invoice, online payment only.
        await(() -> shows(pay, "进口奶粉") && shows(pay, "在线支付") && !shows(pay, "货到付款"));
        // The ID card row is shown for this package.
        assertTrue(pay.findViewById(R.id.ll_pay_order_idcard_id).isShown());
    }
}
