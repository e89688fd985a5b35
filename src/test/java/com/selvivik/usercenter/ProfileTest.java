package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.ModifyNickNameActivity;
import com.selvivik.usercenter.activity.UserAccountCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 32: edit the profile (the nickname, from the account page). */
@RunWith(ShopTestRunner.class)
public class ProfileTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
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

        assertEquals("小明同学abc", store.find("users", "userId", UserTestSupport.USER_ID).get("userNick").getAsString());
    }
}
