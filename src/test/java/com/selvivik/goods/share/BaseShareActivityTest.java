/*
 * Opens the share panel of a bare BaseShareActivity through each of its three entry points and
 * taps one target each time. The WeChat target shows a success toast, the Weibo target shows the
 * share-failed string, and the copy target puts the share link on the clipboard. The plain
 * Application config keeps the app's own application class out of this test.
 */
package com.selvivik.goods.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.ShareEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The share panel of the goods, brand and web pages. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseShareActivityTest {

    /**
     * Looks the button up in the most recently shown popup, so each call reads from the panel just
     * opened.
     */
    private static View panelButton(int id) {
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return panel.getContentView().findViewById(id);
    }

    @Test
    public void sharingToWeChatSucceedsWeiboNeedsSignInAndTheLinkCanBeCopied() {
        BaseShareActivity page = Robolectric.buildActivity(BaseShareActivity.class).setup().get();
        ShareEntity goods = new ShareEntity();
        goods.setShareText("羊绒大衣");
        goods.setShareUrl("http://127.0.0.1/goods/100.html");

        page.showShareWindow(page.getWindow().getDecorView(), goods);
        panelButton(R.id.share_wechat_id).performClick();
        // Runs posted main-thread work so the share result and its toast are in place before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信好友分享成功", ShadowToast.getTextOfLatestToast());

        page.showShare(page.getWindow().getDecorView(), goods);
        panelButton(R.id.share_sina_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        page.toGoodsShare(goods);
        panelButton(R.id.share_copy_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/goods/100.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
