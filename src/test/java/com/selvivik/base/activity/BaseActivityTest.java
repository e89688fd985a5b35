/*
 * Exercises behaviour each BaseActivity subclass inherits, through Page, which records every
 * MessageBean it receives. Posts made to c_2.a() from a worker thread must reach the open page on
 * the main looper and stop once the page is destroyed. A guest must be sent to UserLoginActivity
 * with the given request code, and error codes must become toast texts. The @After resets the
 * static login state these tests change.
 */
package com.selvivik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import c.a.a.c_2;

import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules every page rests on: request results by the event bus, the login check, the error prompts. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {

    /** A page as the app writes them: it overrides the protected onEventMainThread. */
    public static class Page extends BaseActivity {
        /**
         * Each delivered MessageBean in arrival order. The tests compare its size and the identity
         * of its entries.
         */
        final List<MessageBean> received = new ArrayList<MessageBean>();

        @Override
        protected void onEventMainThread(MessageBean messageBean) {
            received.add(messageBean);
        }
    }

    @After
    public void logOut() {
        // Huimai365Application keeps the login in static fields, so without this reset one test's
        // login would carry into the next test.
        Huimai365Application.loggedIn = false;
        Huimai365Application.currentUser = null;
    }

    @Test
    public void requestResultsReachTheOpenPageOnTheMainThreadUntilItCloses() throws Exception {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        final MessageBean answer = new MessageBean("tag_user_feedback");
        // Posting from a separate thread checks that delivery is handed over to the main thread
        // and not made on the posting thread.
        Thread volley = new Thread(new Runnable() {
            @Override
            public void run() {
                c_2.a().c(answer);
            }
        });
        volley.start();
        // join() makes sure the post has happened before the main looper is idled, so that idle
        // runs the delivery.
        volley.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().received.size());
        assertTrue(controller.get().received.get(0) == answer);

        // After destroy the page must receive nothing more, so the late message leaves the count
        // at 1.
        controller.pause().stop().destroy();
        c_2.a().c(new MessageBean("tag_late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().received.size());
    }

    @Test
    public void aGuestIsSentToLoginAndComesBackWithTheRequestCode() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertFalse(page.isLogin());
        page.startLogin(7);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.selvivik.usercenter.activity.UserLoginActivity", login.intent.getComponent().getClassName());
        assertEquals(7, login.requestCode);

        Huimai365Application.loggedIn = true;
        // The flag alone is not enough: isLoggedIn stays false until a current user is also set.
        assertFalse(page.isLoggedIn());
        Huimai365Application.currentUser = new UserBean();
        assertTrue(page.isLoggedIn());
    }

    @Test
    public void errorCodesBecomeReadablePrompts() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        page.showToast(-1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不太顺畅", ShadowToast.getTextOfLatestToast());
        // Code -2 with a null message falls back to the generic system error text.
        page.showRequestError(-2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("系统错误,请稍后重试", ShadowToast.getTextOfLatestToast());
        // showErrorPage shows the given message instead, trimmed of its surrounding spaces.
        page.showErrorPage(-2, " 库存不足 ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        page.showMessage("保存成功");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
