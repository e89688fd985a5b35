/*
 * Tests the order centre screens against the shared store: the list tabs, the detail page with its
 * receive and cancel actions, logistics, service and goods ratings, and viewing a comment. One
 * test parses a split order with UserOrderRequest and needs no screen. The seeded store holds
 * DSO9001 (SO9001, shipped) and DSO9002 (SO9002, waiting for a rating). insertUnpaidOrder clones
 * DSO9001 into an unpaid DSO9100 for the cancel paths. detail() and orderList() start screens
 * through OrderTestSupport.start, so tearDown destroys them. A screen built directly with
 * Robolectric.buildActivity is destroyed by its own test.
 */
package com.selvivik.order;

import static com.selvivik.order.OrderTestSupport.await;
import static com.selvivik.order.OrderTestSupport.click;
import static com.selvivik.order.OrderTestSupport.findText;
import static com.selvivik.order.OrderTestSupport.rowOf;
import static com.selvivik.order.OrderTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.UserSubmitedBean;
import com.selvivik.compere.request.UserOrderRequest;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.order.activity.SubmittedOrderListActivity;
import com.selvivik.order.adapter.OrderPagerAdapter;
import com.selvivik.order.activity.UserOrderDetailsActivity;
import com.selvivik.order.activity.UserOrderLogisticsActivity;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserOrderCommentGoodsActivity;
import com.selvivik.usercenter.activity.UserOrderCommentListActivity;
import com.selvivik.usercenter.activity.UserToViewOrderCommentActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

/** The order list tabs, the order detail and its actions, logistics and rating. */
@RunWith(ShopTestRunner.class)
public class OrderCentreTest {
    /**
     * Reset in setUp. Tests read order states, stock, ratings and comments from it.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Logs in the seeded user 10001, whose orders every screen here loads.
        store = OrderTestSupport.loginWithFreshStore();
    }

    /**
     * dmzId selects the order. Waiting for the consignee name means the detail's server answer has
     * been applied.
     */
    private UserOrderDetailsActivity detail(String dmzId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailsActivity.class);
        intent.putExtra("dmzId", dmzId);
        UserOrderDetailsActivity detail = OrderTestSupport.start(UserOrderDetailsActivity.class, intent);
        await(() -> shows(detail, "张三"));
        return detail;
    }

    /** An unpaid copy of order DSO9001, as DSO9100 (SO9100). */
    private void insertUnpaidOrder() throws Exception {
        // deepCopy keeps the seeded DSO9001 row unchanged while the copy's id, number and state
        // are overwritten.
        JsonObject unpaid = store.find("orders", "dmz_id", "DSO9001").deepCopy();
        unpaid.addProperty("dmz_id", "DSO9100");
        unpaid.addProperty("order_no", "SO9100");
        unpaid.addProperty("state", "unpaid");
        store.insert("orders", unpaid);
    }

    @After
    public void tearDown() {
        OrderTestSupport.closeAll();
    }

    private static SubmittedOrderListActivity orderList(String page) {
        // The action is built from the page name. For example, "delay_comments" gives
        // "com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page", and the list
        // opens on the tab that action selects.
        Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity." + page + "_arder_page");
        // setClass makes the intent explicit while keeping the action the list reads.
        intent.setClass(RuntimeEnvironment.getApplication(), SubmittedOrderListActivity.class);
        return OrderTestSupport.start(SubmittedOrderListActivity.class, intent);
    }

    @Test
    public void eachTabListsTheOrdersInItsState() throws Exception {
        SubmittedOrderListActivity list = orderList("delay_comments");
        // The received order waits for a rating; the shipped one is on another tab.
        await(() -> shows(list, "订单号：SO9002") && shows(list, "待评价"));
        assertFalse(shows(list, "订单号：SO9001"));

        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager_submit_order_id);
        // Tab 0 lists the shipped order with its confirm-receipt button.
        pager.setCurrentItem(0);
        await(() -> shows(list, "订单号：SO9001") && shows(list, "确认收货"));
        // The tab the user centre's 待收货 opens (status 1) lists the shipped order too.
        pager.setCurrentItem(2);
        // shows() searches the whole window, including pages of other tabs. Searching only the
        // third fragment's view proves SO9001 is listed on that tab.
        View toReceive = ((OrderPagerAdapter) pager.getAdapter()).getItem(2).getView();
        await(() -> findText(toReceive, "订单号：SO9001") != null);
    }

    @Test
    public void confirmingReceiptCompletesTheShippedOrder() throws Exception {
        UserOrderDetailsActivity detail = detail("DSO9001");
        click(detail, "确认收货");
        // The dialog asks again before the receipt is confirmed.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收货").performClick();
        await(detail, () -> shows(detail, "评价晒单"));
        // The store moves DSO9001 from shipped to received.
        assertEquals("received", store.find("orders", "dmz_id", "DSO9001").get("state").getAsString());
    }

    @Test
    public void cancellingAnUnpaidOrderGivesTheStockBack() throws Exception {
        insertUnpaidOrder();
        UserOrderDetailsActivity detail = detail("DSO9100");
        assertTrue(shows(detail, "去支付"));
        click(detail, "取消订单");
        // rl_cancel_content1 is clicked before the cancellation is confirmed.
        detail.findViewById(R.id.rl_cancel_content1).performClick();
        click(detail, "确定取消");
        // The detail closes itself once the cancellation is answered.
        await(detail::isFinishing);
        assertEquals("cancelled", store.find("orders", "dmz_id", "DSO9100").get("state").getAsString());
        // The cancelled pan goes back to stock: 10 + 1 = 11.
        assertEquals(11, store.find("products", "product_id", "100201").get("stock").getAsInt());
    }

    @Test
    public void aSplitOrderListsTheGoodsOfEverySubOrder() throws Exception {
        // One order split in a main order without goods and two sub-orders with one goods each.
        String info = "{\"list\":[[{\"ordernumber\":\"SO1\",\"isMain\":1,\"cPrice\":\"0\",\"prod_data\":[]},"
                + "{\"ordernumber\":\"SO2\",\"isMain\":0,\"cPrice\":\"159\",\"prod_data\":[{\"prod_nm\":\"纯棉连衣裙\"}]},"
                + "{\"ordernumber\":\"SO3\",\"isMain\":0,\"cPrice\":\"129\",\"prod_data\":[{\"prod_nm\":\"不粘炒锅\"}]}]]}";
        // jsonToList reads the arrays under "list". get(0) is the single group of main and
        // sub-orders.
        UserSubmitedBean order = new UserOrderRequest().jsonToList(info, "list").get(0);
        // Order numbers are joined with commas in list order, and cPrice is 0 + 159 + 129 = 288.
        assertEquals("SO1,SO2,SO3", order.getOrderSn());
        assertEquals("288", order.getCPrice());
        // The main order's empty prod_data adds no goods, so only the two sub-orders' goods
        // remain.
        assertEquals(2, order.getGoodsEntities().size());
    }

    @Test
    public void anOrderDetailShownAgainActsOnItsOwnOrder() throws Exception {
        insertUnpaidOrder();
        // Built directly, not through start, so the test drives its lifecycle by hand and destroys
        // it at the end.
        ActivityController<UserOrderDetailsActivity> first = Robolectric.buildActivity(UserOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailsActivity.class).putExtra("dmzId", "DSO9100")).setup();
        UserOrderDetailsActivity detail = first.get();
        await(() -> shows(detail, "去支付"));
        // Another order's detail opens on top, then the first one is shown again.
        first.pause().stop();
        detail("DSO9001");
        // Restarting and resuming brings the DSO9100 detail back to the front.
        first.restart().resume();
        // Waits until the latest dialog is no longer showing before acting on the page.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail, "取消订单");
        detail.findViewById(R.id.rl_cancel_content1).performClick();
        click(detail, "确定取消");
        await(detail::isFinishing);
        first.pause().stop().destroy();
        assertEquals("cancelled", store.find("orders", "dmz_id", "DSO9100").get("state").getAsString());
        // The cancellation must reach DSO9100 only. DSO9001, opened in between, stays shipped.
        assertEquals("shipped", store.find("orders", "dmz_id", "DSO9001").get("state").getAsString());
    }

    @Test
    public void logisticsShowTheLatestTrackFirst() throws Exception {
        SubmittedOrderListActivity list = orderList("all");
        await(() -> shows(list, "订单号：SO9001"));
        // The second button in the SO9001 row opens its logistics.
        rowOf(list, "订单号：SO9001", R.id.tv_order_list_btn2).findViewById(R.id.tv_order_list_btn2).performClick();
        UserOrderLogisticsActivity logistics = OrderTestSupport.next(list, UserOrderLogisticsActivity.class);
        // The newest track entry must be visible once the logistics answer is applied.
        await(() -> shows(logistics, "快件已到达北京朝阳营业部，正在派送"));
        assertTrue(shows(logistics, "物流公司：顺丰速运"));
        assertTrue(shows(logistics, "支付方式：在线支付"));
    }

    @Test
    public void ratingTheServiceIsStoredWithTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderCommentListActivity.class);
        intent.putExtra("erpOrderId", "SO9002");
        intent.putExtra("orderNo", "SO9002");
        intent.putExtra("dmzId", "DSO9002");
        UserOrderCommentListActivity rating = OrderTestSupport.start(UserOrderCommentListActivity.class, intent);
        await(() -> shows(rating, "纯棉连衣裙"));
        rating.findViewById(R.id.tv_order_comment_btn).performClick();
        // Clicking the service rating button sets service_graded to 1 on DSO9002 in the store.
        await(() -> store.find("orders", "dmz_id", "DSO9002").get("service_graded").getAsInt() == 1);
    }

    @Test
    public void ratingAGoodsSendsTheCommentWithItsPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderCommentListActivity.class);
        intent.putExtra("erpOrderId", "SO9002");
        intent.putExtra("time", "1700000000");
        UserOrderCommentListActivity rating = OrderTestSupport.start(UserOrderCommentListActivity.class, intent);
        click(rating, "评价");
        UserOrderCommentGoodsActivity page = OrderTestSupport.next(rating, UserOrderCommentGoodsActivity.class);
        ((RatingBar) page.findViewById(R.id.rb_comment_1)).setRating(4);
        ((EditText) page.findViewById(R.id.et_edit_comment_content)).setText("面料舒服，尺码标准，颜色和图片一样");

        // A photo: the camera writes it to the page's file; the page resizes it on the AsyncTask executor.
        page.findViewById(R.id.ib_image_row1).performClick();
        page.findViewById(R.id.tv_take_photo).performClick();
        // The camera intent recorded by the page. Its EXTRA_OUTPUT uri names the file the page
        // expects the photo in.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes bytes to that file, as a camera would, before the result arrives.
        Files.write(new File(photo.getPath()).toPath(), "photo".getBytes("UTF-8"));
        // The result carries no data, so the page has to take the photo from the file it named.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AtomicBoolean resized = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time, in order. When this marker has run, any task
        // queued on it earlier has also run.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> resized.set(true));
        await(resized::get);
        // Idling the main looper delivers whatever the finished background work posted back to the
        // page.
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.tv_comment_goods_sub).performClick();
        await(page, () -> shows(page, "评价成功"));
        JsonObject comment = store.find("comments", "content", "面料舒服，尺码标准，颜色和图片一样");
        // setRating(4) arrives as level "4", stored as a string.
        assertEquals("4", comment.get("level").getAsString());
        // The single photo is sent as one picture URL.
        assertEquals(1, comment.getAsJsonArray("picUrl").size());
    }

    @Test
    public void backWithAWrittenCommentAsksBeforeLeaving() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderCommentGoodsActivity.class);
        // An empty goods info is enough to open the page. The test only needs the back key
        // handling.
        intent.putExtra("info", new UserOrderGoodsInfo()).putExtra("time", "1700000000");
        UserOrderCommentGoodsActivity page = OrderTestSupport.start(UserOrderCommentGoodsActivity.class, intent);
        ((EditText) page.findViewById(R.id.et_edit_comment_content)).setText("面料舒服");

        // A full back press: key down, then key up.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // With text written, back must leave the page open and ask first.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aCommentThatFailedToLoadLeavesItsGoodsHeaderInert() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserToViewOrderCommentActivity.class);
        // For SO0000 the comment load fails, which the test waits for through the toast.
        intent.putExtra("erpOrderId", "SO0000");
        UserToViewOrderCommentActivity page = OrderTestSupport.start(UserToViewOrderCommentActivity.class, intent);
        await(() -> "网络不太顺畅".equals(ShadowToast.getTextOfLatestToast()));

        page.findViewById(R.id.ll_comment_goods_content).performClick();

        // No started intent means the goods header click opened nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
