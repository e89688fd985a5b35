package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.usercenter.activity.ModifyNickNameActivity;
import com.selvivik.usercenter.activity.UserAccountCenterActivity;
import com.selvivik.usercenter.activity.UserAccountSecurityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 32: edit the profile (nickname) and see the account security page. */
@RunWith(ShopTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.server().store().reset();
        UserTestSupport.logIn();
    }

    private static ModifyNickNameActivity openNicknamePage() throws Exception {
        final UserAccountCenterActivity account = Robolectric.buildActivity(UserAccountCenterActivity.class).setup().get();
        final TextView nick = (TextView) account.findViewById(R.id.tv_nickname);
        UserTestSupport.await(() -> "小明".equals(nick.getText().toString()));
        assertEquals(UserTestSupport.PHONE, ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("1990-05-01", ((TextView) account.findViewById(R.id.tv_date_of_birth)).getText().toString());

        account.findViewById(R.id.ll_modify_nickname).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        return Robolectric.buildActivity(ModifyNickNameActivity.class, next).setup().get();
    }

    @Test
    public void newNicknameIsSavedOnTheServer() throws Exception {
        final ModifyNickNameActivity page = openNicknamePage();
        ((EditText) page.findViewById(R.id.et_nickname)).setText("小明同学abc");
        page.findViewById(R.id.bt_confirm).performClick();
        UserTestSupport.await(() -> page.isFinishing());

        assertEquals("小明同学abc", UserTestSupport.row("users", "userId", UserTestSupport.USER_ID).get("userNick").getAsString());
    }

    @Test
    public void nicknameWithOtherCharactersIsRefused() throws Exception {
        ModifyNickNameActivity page = openNicknamePage();
        ((EditText) page.findViewById(R.id.et_nickname)).setText("小明@home");
        page.findViewById(R.id.bt_confirm).performClick();

        assertEquals("昵称应由中英文、数字、'_'、'-'组成", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", UserTestSupport.row("users", "userId", UserTestSupport.USER_ID).get("userNick").getAsString());
    }

    @Test
    public void securityPageShowsTheMaskedPhone() throws Exception {
        final UserAccountSecurityActivity security = Robolectric.buildActivity(UserAccountSecurityActivity.class).setup().get();
        final TextView phone = (TextView) security.findViewById(R.id.tv_phone);
        UserTestSupport.await(() -> phone.getText().length() > 0);
        assertEquals("138****0000", phone.getText().toString());
    }
}
