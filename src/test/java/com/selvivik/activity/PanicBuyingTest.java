/*
 * Tests the panic-buying page of an advert against the shared server. advertPage builds the page
 * from the A200 extras; fillConsignee enters a guest's address and waits for a stock answer. The
 * tests then submit and inspect the started activity, the toasts, the dialogs and the store. Two
 * tests swap a server endpoint for a wrapper that filters or delays it, and put the saved endpoint
 * back in finally, since one server and its endpoints serve every test of the JVM.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.activity.panic_buying.PanicBuyingMainActivity;
import com.selvivik.activity.panic_buying.PanicBuyingSuccedActivity;
import com.selvivik.server.Reply;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;
import com.selvivik.util.PasswordEncoder;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The panic-buying page of an advert shows the advert's goods with its price, and orders it. */
@RunWith(ShopTestRunner.class)
public class PanicBuyingTest {

    @Test
    public void advertGoodsIsShownWithItsDetails() throws Exception {
        OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanicBuyingMainActivity.class)
                .putExtra("advId", "A200").putExtra("activityDesc", "限时抢购").putExtra("type", "adv_Procuct");
        final PanicBuyingMainActivity page = Robolectric.buildActivity(PanicBuyingMainActivity.class, intent).setup().get();
        final View content = page.findViewById(R.id.sc_product_detail);
        // The detail scroll view turns visible once the advert's goods have loaded.
        OldScreens.await(() -> content.getVisibility() == View.VISIBLE);

        assertEquals("不粘炒锅", ((TextView) page.findViewById(R.id.tv_product_detail_name)).getText().toString());
        // The price is shown as the figure with 元 appended.
        assertEquals("129元", ((TextView) page.findViewById(R.id.tv_product_detail_ugo_price)).getText().toString());
    }

    @Test
    public void aNewIntentLoadsItsOwnAdvertsGoods() throws Exception {
        OldScreens.freshStore();
        ActivityController<PanicBuyingMainActivity> controller = advertPage();
        final TextView name = (TextView) controller.get().findViewById(R.id.tv_product_detail_name);
        // The wait is on the name rather than on visibility, because after the new intent the
        // content is already visible. Only a changed name proves that the new advert loaded.
        OldScreens.await(() -> "不粘炒锅".equals(name.getText().toString()));

        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), PanicBuyingMainActivity.class)
                .putExtra("advId", "A100").putExtra("activityDesc", "夏季清凉节").putExtra("type", "adv_Procuct"));
        // The name must switch to A100's goods, so the new advId has to replace the earlier load.
        OldScreens.await(() -> "纯棉连衣裙".equals(name.getText().toString()));
    }

    @Test
    public void aBuyerWithoutAccountIsRegisteredAndTheOrderStored() throws Exception {
        final Store store = OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanicBuyingMainActivity.class)
                .putExtra("advId", "A200").putExtra("activityDesc", "限时抢购").putExtra("type", "adv_Procuct");
        final PanicBuyingMainActivity page = Robolectric.buildActivity(PanicBuyingMainActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.consignee)).setText("赵六");
        ((EditText) page.findViewById(R.id.mobile_phone_number)).setText("13900000009");
        ((EditText) page.findViewById(R.id.detail_address)).setText("解放路9号");
        // Confirming the region wheel with its default choice completes the address; the stock
        // hint is awaited afterwards.
        page.findViewById(R.id.btn_province).performClick();
        page.findViewById(R.id.btn_wheel_ok).performClick();
        final TextView stock = (TextView) page.findViewById(R.id.tv_stock_has);
        OldScreens.await(() -> "有货".equals(stock.getText().toString()));
        page.findViewById(R.id.btn_car_submit_order).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still read it.
        OldScreens.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(PanicBuyingSuccedActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The guest had no account, so the order is found through the user row the server created
        // for the phone number.
        JsonObject user = store.find("users", "mobile", "13900000009");
        JsonObject order = store.where("orders", "user_id", user.get("userId").getAsString()).get(0);
        assertEquals("赵六", order.get("consignee").getAsString());
        // 100201 is the product id expected for the style that was ordered.
        assertEquals("100201", order.getAsJsonArray("goods").get(0).getAsJsonObject().get("product_id").getAsString());
    }

    @Test
    public void aGuestsNewAccountTakesThePasswordTheGuestIsToldNotThePhone() throws Exception {
        final Store store = OldScreens.freshStore();
        final PanicBuyingMainActivity page = advertPage().get();
        fillConsignee(page);
        page.findViewById(R.id.btn_car_submit_order).performClick();
        OldScreens.await(() -> shadowOf(page).peekNextStartedActivity() != null);

        String told = null;
        // Every toast shown is scanned, and the last one with the registration prefix wins. The
        // told password is the text after 密码为.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The toast's text is read by reflection from its shadow.
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text.startsWith("已经帮您注册了账号")) {
                told = text.substring(text.indexOf("密码为") + "密码为".length());
            }
        }
        String password = store.find("users", "mobile", "13900000009").get("passWord").getAsString();
        // The stored password must differ from the encoded phone number.
        assertNotEquals(PasswordEncoder.encode("13900000009"), password);
        // what the login page sends for the told password
        assertEquals(PasswordEncoder.encode(told), password);
    }

    @Test
    public void aStyleWhoseStockQueryAnswersNothingIsNotOrdered() throws Exception {
        final Store store = OldScreens.freshStore();
        // deepCopy keeps the inserted white style from sharing JSON objects with product 100201's
        // row.
        JsonObject white = store.find("products", "product_id", "100201").deepCopy();
        white.addProperty("product_id", "100202");
        white.addProperty("color", "白色");
        store.insert("products", white);
        // The value that on returns is kept as the previous handler. The wrapper delegates to it,
        // and finally registers it again.
        final ShopServer.Endpoint stock = ShopServer.shared().on("getProductStock", null);
        // Only queries whose goods_ids contain -100202- get an empty list; all others go to the
        // saved endpoint.
        ShopServer.shared().on("getProductStock", (params, s) -> params.get("goods_ids").contains("-100202-")
                ? Reply.info(Collections.singletonMap("list", new JsonArray())) : stock.handle(params, s));
        try {
            final PanicBuyingMainActivity page = advertPage().get();
            final Spinner colors = (Spinner) page.findViewById(R.id.sp_color);
            // Three color entries are awaited once the white copy exists.
            OldScreens.await(() -> colors.getCount() == 3);
            colors.setSelection(2, false); // 黑色, in stock
            fillConsignee(page);
            final TextView hint = (TextView) page.findViewById(R.id.tv_stock_has);
            colors.setSelection(1, false); // 白色, the stock query answers an empty list
            // The hint must switch to 无货 for the white style before submitting.
            OldScreens.await(() -> "无货".equals(hint.getText().toString()));
            page.findViewById(R.id.btn_car_submit_order).performClick();

            // The dialog is read right after the click, without waiting, so the refusal must be
            // shown synchronously by the click.
            CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
            assertTrue(String.valueOf(message).contains("无货"));
        } finally {
            ShopServer.shared().on("getProductStock", stock);
        }
    }

    @Test
    public void theOrdersProgressClosesWhenTheBuyerCameBackMeanwhile() throws Exception {
        OldScreens.freshStore();
        final CountDownLatch back = new CountDownLatch(1);
        final ShopServer.Endpoint register = ShopServer.shared().on("userRegister", null);
        // The wrapped register endpoint blocks its server thread until the latch opens or 10
        // seconds pass. On timeout it answers null.
        ShopServer.shared().on("userRegister", (params, s) -> back.await(10, TimeUnit.SECONDS) ? register.handle(params, s) : null);
        try {
            ActivityController<PanicBuyingMainActivity> controller = advertPage();
            final PanicBuyingMainActivity page = controller.get();
            fillConsignee(page);
            page.findViewById(R.id.btn_car_submit_order).performClick();
            // The latest dialog right after the click is taken as the order's progress dialog.
            AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
            // The page goes through stop and restart while registration is still blocked.
            controller.pause().stop().restart().resume();
            // Only now may registration finish, so its answer reaches a page that has left and
            // come back.
            back.countDown();

            OldScreens.await(() -> !progress.isShowing());
            // Besides the progress dialog closing, the success page must still be started.
            assertEquals(PanicBuyingSuccedActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ShopServer.shared().on("userRegister", register);
        }
    }

    /**
     * Builds and fully sets up the page for advert A200 with the adv_Procuct type, the setup most
     * tests share.
     */
    private static ActivityController<PanicBuyingMainActivity> advertPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanicBuyingMainActivity.class)
                .putExtra("advId", "A200").putExtra("activityDesc", "限时抢购").putExtra("type", "adv_Procuct");
        return Robolectric.buildActivity(PanicBuyingMainActivity.class, intent).setup();
    }

    /** Fills in a guest's consignee and address, and waits until the chosen style is in stock. */
    private static void fillConsignee(PanicBuyingMainActivity page) throws Exception {
        ((EditText) page.findViewById(R.id.consignee)).setText("赵六");
        ((EditText) page.findViewById(R.id.mobile_phone_number)).setText("13900000009");
        ((EditText) page.findViewById(R.id.detail_address)).setText("解放路9号");
        // Confirming the region wheel completes the address, after which the stock answer is
        // awaited.
        page.findViewById(R.id.btn_province).performClick();
        page.findViewById(R.id.btn_wheel_ok).performClick();
        final TextView stock = (TextView) page.findViewById(R.id.tv_stock_has);
        OldScreens.await(() -> "有货".equals(stock.getText().toString()));
    }
}
