package com.selvivik.order;

import static com.selvivik.order.OrderTestSupport.await;
import static com.selvivik.order.OrderTestSupport.click;
import static com.selvivik.order.OrderTestSupport.findText;
import static com.selvivik.order.OrderTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.order.activity.SubmittedOrderListActivity;
import com.selvivik.order.activity.UserOrderDetailsActivity;
import com.selvivik.order.activity.UserOrderLogisticsActivity;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserOrderCommentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 23 to 26: the order list tabs, the order detail and its actions, logistics and rating. */
@RunWith(ShopTestRunner.class)
public class OrderCentreTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = OrderTestSupport.loginWithFreshStore();
    }

    private UserOrderDetailsActivity detail(String dmzId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderDetailsActivity.class);
        intent.putExtra("dmzId", dmzId);
        UserOrderDetailsActivity detail = Robolectric.buildActivity(UserOrderDetailsActivity.class, intent).setup().get();
        await(() -> shows(detail, "张三"));
        return detail;
    }

    @Test
    public void eachTabListsTheOrdersInItsState() throws Exception {
        Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.delay_comments_arder_page");
        intent.setClass(RuntimeEnvironment.getApplication(), SubmittedOrderListActivity.class);
        SubmittedOrderListActivity list = Robolectric.buildActivity(SubmittedOrderListActivity.class, intent).setup().get();
        // The received order waits for a rating; the shipped one is on another tab.
        await(() -> shows(list, "订单号：SO9002") && shows(list, "待评价"));
        assertFalse(shows(list, "订单号：SO9001"));

        ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager_submit_order_id)).setCurrentItem(0);
        await(() -> shows(list, "订单号：SO9001") && shows(list, "确认收货"));
    }

    @Test
    public void confirmingReceiptCompletesTheShippedOrder() throws Exception {
        UserOrderDetailsActivity detail = detail("DSO9001");
        click(detail, "确认收货");
        // The dialog asks again before the receipt is confirmed.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收货").performClick();
        await(() -> shows(detail, "评价晒单"));
        assertEquals("received", store.find("orders", "dmz_id", "DSO9001").get("state").getAsString());
    }

    @Test
    public void cancellingAnUnpaidOrderGivesTheStockBack() throws Exception {
        JsonObject unpaid = store.find("orders", "dmz_id", "DSO9001").deepCopy();
        unpaid.addProperty("dmz_id", "DSO9100");
        unpaid.addProperty("order_no", "SO9100");
        unpaid.addProperty("state", "unpaid");
        store.insert("orders", unpaid);
        UserOrderDetailsActivity detail = detail("DSO9100");
        assertTrue(shows(detail, "去支付"));
        click(detail, "取消订单");
        detail.findViewById(R.id.rl_cancel_content1).performClick();
        click(detail, "确定取消");
        await(detail::isFinishing);
        assertEquals("cancelled", store.find("orders", "dmz_id", "DSO9100").get("state").getAsString());
        assertEquals(11, store.find("products", "product_id", "100201").get("stock").getAsInt());
    }

    @Test
    public void logisticsShowTheLatestTrackFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderLogisticsActivity.class);
        intent.putExtra("ordernumber", "SO9001");
        intent.putExtra("erpOrderId", "SO9001");
        intent.putExtra("tranname", "顺丰速运");
        UserOrderLogisticsActivity logistics = Robolectric.buildActivity(UserOrderLogisticsActivity.class, intent).setup().get();
        await(() -> shows(logistics, "快件已到达北京朝阳营业部，正在派送"));
        assertTrue(shows(logistics, "物流公司：顺丰速运"));
    }

    @Test
    public void ratingTheServiceIsStoredWithTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserOrderCommentListActivity.class);
        intent.putExtra("erpOrderId", "SO9002");
        intent.putExtra("orderNo", "SO9002");
        intent.putExtra("dmzId", "DSO9002");
        UserOrderCommentListActivity rating = Robolectric.buildActivity(UserOrderCommentListActivity.class, intent).setup().get();
        await(() -> shows(rating, "纯棉连衣裙"));
        rating.findViewById(R.id.tv_order_comment_btn).performClick();
        await(() -> store.find("orders", "dmz_id", "DSO9002").get("service_graded").getAsInt() == 1);
    }
}
