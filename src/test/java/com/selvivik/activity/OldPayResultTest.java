/*
 * Covers two pay pages. The seckill order page is built from extras, loads the order from the
 * server, and its pay button ends in a 未支付 toast with the order still unpaid in the store. The
 * overseas page computes its total only from the goods, the price detail and the discount extras,
 * so that test needs no server.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.server.Store;
import com.selvivik.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A seckill order's pay page shows the order; paying through the stand-in leaves it unpaid; the overseas pay page. */
@RunWith(ShopTestRunner.class)
public class OldPayResultTest {

    @Test
    public void payingEndsUnpaid() throws Exception {
        Store store = OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderSuccedAndPayActivity.class)
                .putExtra("seckill", true).putExtra("orderNumber", "SK7001").putExtra("goodsId", "1003");
        CreateOrderSuccedAndPayActivity page = Robolectric.buildActivity(CreateOrderSuccedAndPayActivity.class, intent).setup().get();
        final View pay = page.findViewById(R.id.ll_pay_order);
        // The pay section shows once the order details have arrived from the server.
        OldScreens.await(() -> pay.getVisibility() == View.VISIBLE);
        assertEquals("支付宝", ((TextView) page.findViewById(R.id.tv_payment_method)).getText().toString());

        page.findViewById(R.id.tv_pay_immaditely).performClick();
        // Any toast ends the wait; its text is checked on the next line.
        OldScreens.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("订单 SK7001 未支付", ShadowToast.getTextOfLatestToast());
        // Paying leaves the store's order row in the unpaid state.
        assertEquals("unpaid", store.find("orders", "order_no", "SK7001").get("state").getAsString());
    }

    @Test
    public void overseasPayShowsTheGoodsAndTheSum() {
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setGoodsName("进口奶粉");
        goods.setCount(2);
        goods.setShowPrice(300);
        goods.setPromotePrice(280);
        GoodsInfo.PriceDetailInfo price = new GoodsInfo().new PriceDetailInfo();
        price.setShippingFee("0");
        price.setOverseasShippingFee("10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverseasPayActivity.class)
                .putExtra(Constants.EXTRA_GOODS, goods).putExtra(Constants.EXTRA_PRICE_DETAIL, price)
                .putExtra(Constants.EXTRA_SUBTRACT_PRICE, "20");
        OverseasPayActivity page = Robolectric.buildActivity(OverseasPayActivity.class, intent).setup().get();

        assertEquals("进口奶粉", ((TextView) page.findViewById(R.id.tv_pay_order_item_product_name_id)).getText().toString());
        // The expected 540 equals 2 × 280 − 20. The overseas fee of 10 does not appear in it.
        assertEquals("￥540", ((TextView) page.findViewById(R.id.order_total_money_value)).getText().toString());
    }
}
