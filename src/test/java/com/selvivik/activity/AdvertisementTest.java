/*
 * Exercises the advert page and the advert goods page against the shared server, including
 * lifecycle races. Each test resets the store, builds the page through Robolectric and polls with
 * OldScreens.await until server data reaches the views. The cases are: a picture click that opens
 * the goods list, a first load held back until the page has been stopped, a new intent that
 * replaces the advert, and a login hint dialog that must close on back after a stop and restart.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.GoodsSummaryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;

/** The advert page shows the advert; its picture opens the advert's goods list. */
@RunWith(ShopTestRunner.class)
public class AdvertisementTest {

    @Test
    public void advertOpensItsGoodsList() throws Exception {
        OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("id", "A100");
        final AdvertisementActivity page = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        final View picture = page.findViewById(R.id.main_advertisement);
        // The picture turns visible once the advert has loaded, so the title can be read after
        // this wait.
        OldScreens.await(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals("夏季清凉节", ((TextView) page.findViewById(R.id.adv_title)).getText().toString());

        picture.performClick();
        // Robolectric only records the started intent without launching it, so the goods page is
        // built from that intent by hand.
        Intent goodsIntent = shadowOf(page).getNextStartedActivity();
        assertEquals("A100", goodsIntent.getStringExtra("advId"));
        AdvertisementGoodsActivity goodsPage = Robolectric.buildActivity(AdvertisementGoodsActivity.class, goodsIntent).setup().get();
        final ListView list = (ListView) goodsPage.findViewById(R.id.lv_catagory_product);
        // More than one item is awaited because advert A100 is expected to list two goods.
        OldScreens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertEquals("夏季清凉节", ((TextView) goodsPage.findViewById(R.id.activity_title)).getText().toString());
        assertEquals("纯棉连衣裙", ((GoodsSummaryInfo) list.getAdapter().getItem(0)).goodsName);
        assertEquals("保温杯", ((GoodsSummaryInfo) list.getAdapter().getItem(1)).goodsName);
    }

    @Test
    public void goodsNotYetShownWhenTheUserLeftLoadOnReturn() throws Exception {
        OldScreens.freshStore();
        // Holds the page's first load back until the user has left the page.
        final CountDownLatch left = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so any AsyncTask queued after this blocker
        // waits until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementGoodsActivity.class).putExtra("advId", "A100");
        ActivityController<AdvertisementGoodsActivity> controller = Robolectric.buildActivity(AdvertisementGoodsActivity.class, intent).setup();
        // The page is paused and stopped while its first load is still held. The latch opens only
        // afterwards, so the load completes while the page is not in front.
        controller.pause().stop();
        left.countDown();
        // After restart and resume the list is still expected to fill with A100's goods.
        controller.restart().resume();

        final ListView list = (ListView) controller.get().findViewById(R.id.lv_catagory_product);
        OldScreens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals("纯棉连衣裙", ((GoodsSummaryInfo) list.getAdapter().getItem(0)).goodsName);
    }

    @Test
    public void aNewIntentLoadsItsOwnAdvert() throws Exception {
        OldScreens.freshStore();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("id", "A100");
        ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup();
        final View picture = controller.get().findViewById(R.id.main_advertisement);
        OldScreens.await(() -> picture.getVisibility() == View.VISIBLE);

        // newIntent delivers A200 to the same activity instance, so the picture view captured
        // earlier is reused for the wait. The title must change to A200's.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("id", "A200"));
        // await idles the main looper for 100 ms before its first check, which gives the A200
        // answer time to reach the views.
        OldScreens.await(() -> picture.getVisibility() == View.VISIBLE);
        assertEquals("限时抢购", ((TextView) controller.get().findViewById(R.id.adv_title)).getText().toString());
    }

    @Test
    public void loginHintShowingWhenTheUserLeftIsNotLeftBehind() throws Exception {
        // A300 is built with flag 1 and empty picture URLs. The test expects clicking this
        // advert's picture to show a login hint instead of opening goods.
        JsonObject early = new JsonObject();
        early.addProperty("advId", "A300");
        early.addProperty("advDesc", "早鸟预告");
        early.addProperty("mainPic", "");
        early.addProperty("headUrl", "");
        early.addProperty("flag", 1);
        // freshStore returns the reset store, so the insert goes into a clean oldAdverts table.
        OldScreens.freshStore().insert("oldAdverts", early);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("id", "A300");
        ActivityController<AdvertisementActivity> controller = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup();
        final View picture = controller.get().findViewById(R.id.main_advertisement);
        OldScreens.await(() -> picture.getVisibility() == View.VISIBLE);
        picture.performClick();
        // The hint dialog is captured now so the same object can be checked after the lifecycle
        // round trip.
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hint.isShowing());

        // After a full pause-to-resume cycle, back must still dismiss the dialog that was shown
        // before it.
        controller.pause().stop().restart().start().resume();
        controller.get().onBackPressed();
        assertFalse(hint.isShowing());
    }
}
