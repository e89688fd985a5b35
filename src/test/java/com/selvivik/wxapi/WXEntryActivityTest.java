/*
 * Robolectric tests of WeChat's callback activity. One test runs WeChatLoginHelper.login(),
 * catches the activity it starts, checks that the activity is WXEntryActivity, launches it with
 * that intent and reads the latest toast. The other test clears the helper's instance, then
 * launches the activity and hands it a blank intent; it passes if nothing throws.
 */
package com.selvivik.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvivik.ShopTestRunner;
import com.selvivik.util.AppContextHolder;
import com.selvivik.util.WeChatLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** WeChat calls back WXEntryActivity; sign-in through WeChat is refused (errCode -4). */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so code reading AppContextHolder.context gets the test
        // application.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void weChatSignInIsRefusedAndTheCallbackSaysSo() {
        WeChatLoginHelper.login();

        // Returns null when login started no activity; the assertNotNull keeps getComponent()
        // below from failing with a null pointer instead of an assertion.
        Intent callback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(callback);
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("发送被拒绝"));
    }

    @Test
    public void callbackReopenedWithoutSignInIsIgnored() {
        WeChatLoginHelper.instance = null;
        // newIntent reaches the activity after setup with no sign-in in progress.
        Robolectric.buildActivity(WXEntryActivity.class).setup().newIntent(new Intent());
    }
}
