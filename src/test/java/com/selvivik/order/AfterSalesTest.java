/*
 * Walks a return request through four after-sales screens against a fresh server store. They are
 * the goods list of order DSO9001, the request form, the service detail and the return-logistics
 * form. Each screen is built from the intent the previous one started, and the test checks the
 * afterSales row the server keeps.
 */
package com.selvivik.order;

import static com.selvivik.order.OrderTestSupport.await;
import static com.selvivik.order.OrderTestSupport.click;
import static com.selvivik.order.OrderTestSupport.findText;
import static com.selvivik.order.OrderTestSupport.next;
import static com.selvivik.order.OrderTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.order.refund.AfterSalesGoodListAct;
import com.selvivik.order.refund.AfterSalesServiceDetailAct;
import com.selvivik.order.refund.AfterSalesServiceInputExpressAct;
import com.selvivik.order.refund.AfterSalesServiceReqAct;
import com.selvivik.server.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Asking for a return of a shipped goods and sending it back. */
@RunWith(ShopTestRunner.class)
public class AfterSalesTest {

    @After
    public void tearDown() {
        // Closes the activities the helpers opened, so none stay open into the next test.
        OrderTestSupport.closeAll();
    }

    @Test
    public void returnIsRequestedApprovedAndSentBack() throws Exception {
        Store store = OrderTestSupport.loginWithFreshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSalesGoodListAct.class);
        // The order number goes in under the activity's simple class name as the extra key.
        intent.putExtra(AfterSalesGoodListAct.class.getSimpleName(), "DSO9001");
        AfterSalesGoodListAct goods = OrderTestSupport.start(AfterSalesGoodListAct.class, intent);
        await(() -> shows(goods, "不粘炒锅  x1"));
        ListView list = (ListView) goods.findViewById(R.id.lv_after_sales_goods);
        list.performItemClick(list.getChildAt(0), 0, 0);

        AfterSalesServiceReqAct request = next(goods, AfterSalesServiceReqAct.class);
        ((EditText) request.findViewById(R.id.et_after_sales_req_desc)).setText("锅底有划痕");
        click(request, "提交申请");
        AfterSalesServiceDetailAct detail = next(request, AfterSalesServiceDetailAct.class);
        // The row is fetched once here and polled later. The checks below see the submit only if
        // this same JsonObject is updated.
        JsonObject service = store.table("afterSales").get(0).getAsJsonObject();
        await(() -> findText(detail.getWindow().getDecorView(), "填写退货物流") != null);

        click(detail, "填写退货物流");
        AfterSalesServiceInputExpressAct express = next(detail, AfterSalesServiceInputExpressAct.class);
        ((EditText) express.findViewById(R.id.et_after_sales_express_com)).setText("顺丰速运");
        ((EditText) express.findViewById(R.id.et_after_sales_express_no)).setText("SF2000001");
        click(express, "提交");
        // The wait ends when the row's after_service_status reads 4. The express number and the
        // description typed on the request form are then checked on the same row.
        await(() -> "4".equals(service.get("after_service_status").getAsString()));
        assertEquals("SF2000001", service.get("rtn_express_no").getAsString());
        assertEquals("锅底有划痕", service.get("after_service_desc").getAsString());
    }
}
