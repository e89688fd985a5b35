/*
 * Logs in through UserLoginActivity, starting from a fresh store and a logged-out state. login
 * types the fixture phone and the given password and taps login, naming UserCenterFragment as the
 * caller in the fromActivity extra. The right password must finish the page, set the application's
 * static login flag and user with the store's access token, and write a non-empty libdes.a file. A
 * wrong password only shows a toast and leaves everything unset.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.UserCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Logging in with phone and password, and the login state a refused password leaves. */
@RunWith(ShopTestRunner.class)
public class LoginTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logOut();
    }

    /**
     * Returns right after the tap while the request is still in flight, so callers must await its
     * effects.
     */
    private UserLoginActivity login(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        intent.putExtra("fromActivity", UserCenterFragment.class.getName());
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_user_name)).setText(UserTestSupport.PHONE);
        ((EditText) activity.findViewById(R.id.input_user_pass)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsTheUserAndReturnsToTheCaller() throws Exception {
        final UserLoginActivity activity = login(UserTestSupport.PASSWORD);
        UserTestSupport.await(() -> activity.isFinishing());

        // Static state on the application class. The user's token must equal the accessToken the
        // store holds for that user.
        assertTrue(Huimai365Application.loggedIn);
        assertEquals(store.find("users", "userId", UserTestSupport.USER_ID).get("accessToken").getAsString(),
                Huimai365Application.currentUser.getAccessToken());
        // The file appears some time after the page finishes, so the test waits for it to become
        // non-empty instead of checking at once.
        final File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "libdes.a");
        UserTestSupport.await(() -> saved.length() > 0);
    }

    @Test
    public void wrongPasswordLeavesTheUserLoggedOut() throws Exception {
        // 654321 is not the fixture password, so the server refuses it and the page stays open.
        final UserLoginActivity activity = login("654321");
        UserTestSupport.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(Huimai365Application.loggedIn);
        assertNull(Huimai365Application.currentUser);
        assertFalse(activity.isFinishing());
    }
}
