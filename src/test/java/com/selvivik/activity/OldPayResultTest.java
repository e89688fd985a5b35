package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 56: a seckill order's pay page shows the order; paying through the stand-in leaves it unpaid. */
@RunWith(ShopTestRunner.class)
public class OldPayResultTest {

    @Test
    public void payingEndsUnpaid() throws Exception {
        Store store = OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderSuccedAndPayActivity.class)
                .putExtra("seckill", true).putExtra("orderNumber", "SK7001").putExtra("goodsId", "1003");
        CreateOrderSuccedAndPayActivity page = Robolectric.buildActivity(CreateOrderSuccedAndPayActivity.class, intent).setup().get();
        final View pay = page.findViewById(R.id.ll_pay_order);
        OldScreens.await(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("支付宝", ((TextView) page.findViewById(R.id.tv_payment_method)).getText().toString());

        page.findViewById(R.id.tv_pay_immaditely).performClick();
        OldScreens.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("订单 SK7001 未支付", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", store.find("orders", "order_no", "SK7001").get("state").getAsString());
    }
}
