package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.activity.UserCenterSettingActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.UserCenterFragment;
import com.selvivik.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 28 (log in with phone and password, or WeChat). */
@RunWith(ShopTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.server().store().reset();
        UserTestSupport.logOut();
    }

    private UserLoginActivity login(String name, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        intent.putExtra("fromActivity", UserCenterFragment.class.getName());
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.input_user_pass)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void loginWithPhoneAndPasswordKeepsTheUserAndReturnsToTheCaller() throws Exception {
        final UserLoginActivity activity = login(UserTestSupport.PHONE, UserTestSupport.PASSWORD);
        UserTestSupport.await(() -> activity.isFinishing());

        assertTrue(Huimai365Application.loggedIn);
        assertEquals(UserTestSupport.USER_ID, Huimai365Application.currentUser.getUserId());
        assertEquals(UserTestSupport.row("users", "userId", UserTestSupport.USER_ID).get("accessToken").getAsString(),
                Huimai365Application.currentUser.getAccessToken());
        final File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "libdes.a");
        UserTestSupport.await(() -> saved.length() > 0);
    }

    @Test
    public void wrongPasswordLeavesTheUserLoggedOut() throws Exception {
        final UserLoginActivity activity = login(UserTestSupport.PHONE, "654321");
        UserTestSupport.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(Huimai365Application.loggedIn);
        assertNull(Huimai365Application.currentUser);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginButtonNeedsBothFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class);
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.tv_login);
        ((EditText) activity.findViewById(R.id.input_user_name)).setText(UserTestSupport.PHONE);
        assertFalse(button.isClickable());
        ((EditText) activity.findViewById(R.id.input_user_pass)).setText("1");
        assertTrue(button.isClickable());
        ((EditText) activity.findViewById(R.id.input_user_name)).setText("");
        assertFalse(button.isClickable());
    }

    @Test
    public void passwordIsSentAsItsMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", PasswordEncoder.encode("123456"));
    }

    @Test
    public void logoutClearsTheUserAndItsFile() throws Exception {
        final UserLoginActivity activity = login(UserTestSupport.PHONE, UserTestSupport.PASSWORD);
        UserTestSupport.await(() -> activity.isFinishing());
        final File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "libdes.a");
        UserTestSupport.await(() -> saved.isFile());

        UserCenterSettingActivity.logout2(activity);

        assertFalse(Huimai365Application.loggedIn);
        assertNull(Huimai365Application.currentUser);
        assertFalse(saved.exists());
    }
}
