/*
 * Covers registration and password reset, starting each test logged out with a fresh store. Each
 * flow moves page to page by taking the next started activity from the shadow and building it with
 * that intent, so extras such as registerType and userName pass as the app sends them. Check codes
 * are read from the checkCodes table under the key phone#type, with type 1 for registration and 4
 * for reset. The validation tests check the toast text and that nothing reached the store.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserFindPasswordActivity;
import com.selvivik.usercenter.activity.UserFindPasswordInputActivity;
import com.selvivik.usercenter.activity.UserFindPasswordSuccessActivity;
import com.selvivik.usercenter.activity.UserRegisterActivity;
import com.selvivik.usercenter.activity.UserSetPasswordActivity;
import com.selvivik.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registering and resetting a forgotten password, with the phone, password and code checks. */
@RunWith(ShopTestRunner.class)
public class RegisterTest {
    /**
     * A phone with no user in the fresh store, so registering it creates a new user row.
     */
    private static final String NEW_PHONE = "13700000009";
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logOut();
    }

    /**
     * Builds the lookup key from the phone and type: for example 13700000009 and "1" give
     * 13700000009#1. If no code was issued, find returns null and the .get call throws
     * NullPointerException.
     */
    private String issuedCode(String phone, String type) {
        return store.find("checkCodes", "key", phone + "#" + type).get("code").getAsString();
    }

    /**
     * Replaces the field's whole text; text watchers on the field fire as they would for typing.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithTheIssuedCodeCreatesTheAccountAndLogsIn() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.et_reg_user_phone, NEW_PHONE);
        // Next asks the server to issue a code and then starts the set-password page. The one-slot
        // array lets the lambda keep the intent it found.
        register.findViewById(R.id.tv_next).performClick();
        final Intent[] next = new Intent[1];
        UserTestSupport.await(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(UserSetPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        // registerType "0" sends the set-password page down the registration path.
        assertEquals("0", next[0].getStringExtra("registerType"));

        UserSetPasswordActivity setPassword = Robolectric.buildActivity(UserSetPasswordActivity.class, next[0]).setup().get();
        // Uses the code the server stored for this phone under type 1, so the request is accepted.
        type(setPassword, R.id.et_register_check_code, issuedCode(NEW_PHONE, "1"));
        type(setPassword, R.id.et_set_pass, "abc123");
        type(setPassword, R.id.et_confirm_pass, "abc123");
        setPassword.findViewById(R.id.tv_set_btn).performClick();
        // The login flag is awaited first. After that, the users row must hold the encoded
        // password rather than the plain text, and the same userId as the current user.
        UserTestSupport.await(() -> Huimai365Application.loggedIn);

        JsonObject user = store.find("users", "mobile", NEW_PHONE);
        assertNotNull(user);
        assertEquals(PasswordEncoder.encode("abc123"), user.get("passWord").getAsString());
        assertEquals(user.get("userId").getAsString(), Huimai365Application.currentUser.getUserId());
    }

    @Test
    public void nextStaysOffWhileTheAgreementIsUnchecked() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // Turning the agreement off must keep Next unclickable even after a valid phone is typed.
        register.findViewById(R.id.iv_register_agreed).performClick();
        type(register, R.id.et_reg_user_phone, NEW_PHONE);
        assertFalse(register.findViewById(R.id.tv_next).isClickable());
    }

    @Test
    public void phoneWithOtherCharactersIsRefusedBeforeAnyCode() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // Spaces make the input more than digits, which gives the first toast. Five digits give
        // the second toast, and no code is stored for that number.
        type(register, R.id.et_reg_user_phone, "138 0000 0000");
        register.findViewById(R.id.tv_next).performClick();
        UserTestSupport.await(() -> "请输入正确的手机号！".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.et_reg_user_phone, "12345");
        register.findViewById(R.id.tv_next).performClick();
        UserTestSupport.await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.find("checkCodes", "mobile", "12345"));
    }

    @Test
    public void passwordsMustBeSixToTwentyAndMatch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetPasswordActivity.class);
        intent.putExtra("registerType", "0").putExtra("userName", NEW_PHONE);
        UserSetPasswordActivity setPassword = Robolectric.buildActivity(UserSetPasswordActivity.class, intent).setup().get();
        // The code is never checked in this test. "abc12" has five characters and fails the 6–20
        // rule before any request is sent.
        type(setPassword, R.id.et_register_check_code, "000000");
        type(setPassword, R.id.et_set_pass, "abc12");
        type(setPassword, R.id.et_confirm_pass, "abc12");
        setPassword.findViewById(R.id.tv_set_btn).performClick();
        UserTestSupport.await(() -> "设置密码请输入6-20位字母、数字组合".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first field changes, so the length is now valid but the two entries differ.
        type(setPassword, R.id.et_set_pass, "abc123");
        setPassword.findViewById(R.id.tv_set_btn).performClick();
        UserTestSupport.await(() -> "您两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSetPasswordActivity.class);
        intent.putExtra("registerType", "0").putExtra("userName", NEW_PHONE);
        UserSetPasswordActivity setPassword = Robolectric.buildActivity(UserSetPasswordActivity.class, intent).setup().get();
        // This code passes the client checks; the server compares it with the issued code, refuses
        // it, and creates no user.
        type(setPassword, R.id.et_register_check_code, "not-the-code");
        type(setPassword, R.id.et_set_pass, "abc123");
        type(setPassword, R.id.et_confirm_pass, "abc123");
        setPassword.findViewById(R.id.tv_set_btn).performClick();
        UserTestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.find("users", "mobile", NEW_PHONE));
    }

    @Test
    public void resetPasswordWithTheIssuedCodeLogsInWithTheNewOne() throws Exception {
        // The fixture user's phone, so the server issues a type 4 reset code for an existing
        // account.
        UserFindPasswordActivity find = Robolectric.buildActivity(UserFindPasswordActivity.class).setup().get();
        type(find, R.id.et_reg_user_phone, UserTestSupport.PHONE);
        find.findViewById(R.id.tv_next).performClick();
        final Intent[] next = new Intent[1];
        UserTestSupport.await(() -> (next[0] = shadowOf(find).getNextStartedActivity()) != null);

        UserFindPasswordInputActivity input = Robolectric.buildActivity(UserFindPasswordInputActivity.class, next[0]).setup().get();
        type(input, R.id.et_resetpwd_check_code, issuedCode(UserTestSupport.PHONE, "4"));
        type(input, R.id.et_set_pass, "newpass1");
        type(input, R.id.et_confirm_pass, "newpass1");
        input.findViewById(R.id.tv_set_btn).performClick();
        final Intent[] success = new Intent[1];
        // Success starts UserFindPasswordSuccessActivity. The stored password must then be the
        // encoded new one, and the user ends up logged in.
        UserTestSupport.await(() -> (success[0] = shadowOf(input).getNextStartedActivity()) != null);

        assertEquals(UserFindPasswordSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        assertEquals(PasswordEncoder.encode("newpass1"),
                store.find("users", "userId", UserTestSupport.USER_ID).get("passWord").getAsString());
        assertTrue(Huimai365Application.loggedIn);
    }
}
