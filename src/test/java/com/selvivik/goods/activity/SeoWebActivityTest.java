/*
 * Drives SeoWebActivity through Robolectric against the shared ShopServer. The first test opens
 * the brandDay H5 page and waits for the share button. It then shares through the popup panel and
 * checks the reply dialog and the h5Shares table. Finally it calls the page's "android" JS
 * interface directly, first to open a product and then to ask for coupons while no user is logged
 * in. The second test hands a link to the WebView's client and checks that the WebView loads it
 * itself.
 */
package com.selvivik.goods.activity;

import static com.selvivik.goods.activity.GoodsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.ShopServer;
import com.selvivik.util.NetworkUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An H5 page: its share button, and the page's calls into the app through the JS bridge. */
@RunWith(ShopTestRunner.class)
public class SeoWebActivityTest {

    @After
    public void reset() throws Exception {
        // Each test may write share rows into the store, so emptying it after every test keeps the
        // one-row h5Shares count true on every run.
        ShopServer.shared().store().reset();
    }

    @Test
    public void pageIsSharedOpensGoodsAndAsksForALoginBeforeTheCoupons() throws Exception {
        SeoWebActivity activity = Robolectric.buildActivity(SeoWebActivity.class,
                new Intent().putExtra("url", "h5/brandDay.ugo")).setup().get();
        View share = activity.findViewById(R.id.iv_brand_goods_share_id);
        // The page can be shared: the stand-in server knows its share text.
        await(() -> share.getVisibility() == View.VISIBLE);
        // The page asks for a report of the share; the answer offers the reward after a login.
        share.performClick();
        // The share panel is a PopupWindow that is tracked by the application's shadow, so it is
        // reached from there and not through the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wechat_id).performClick();
        // (the loading dialog shows first)
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("分享成功，登录后可领取奖励",
                GoodsScreens.text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        // Exactly one row shows that the click sent a single share report.
        assertEquals(1, ShopServer.shared().store().table("h5Shares").size());

        WebView web = (WebView) activity.findViewById(R.id.wv_promotion_id);
        // The bridge is fetched under the name the page's script uses and is called as that script
        // would call it, without running any JavaScript.
        SeoWebActivity.JsInterface bridge = (SeoWebActivity.JsInterface) shadowOf(web).getJavascriptInterface("android");
        bridge.toProdDetail("1001");
        // getNextStartedActivity takes the intent off the queue, so later checks see only the
        // screens started after this one.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("goodsId"));

        // This test never logs a user in, so the coupon call answers with the not-logged-in toast
        // instead of opening a screen.
        bridge.toCouponsList();
        await(() -> "您未登录，请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLinkInThePageOpensItsOwnAddress() throws Exception {
        SeoWebActivity activity = Robolectric.buildActivity(SeoWebActivity.class,
                new Intent().putExtra("url", "h5/brandDay.ugo")).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_promotion_id);
        String link = NetworkUtil.BASE_URL + "h5/other.ugo";
        // Calling shouldOverrideUrlLoading directly stands for a tap on a link, and the assertion
        // shows that the absolute link is loaded into the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }
}
