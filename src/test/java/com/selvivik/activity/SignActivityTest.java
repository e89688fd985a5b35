/*
 * Logs in, opens SignActivity and waits for the welcome text to show the user's name, then taps
 * the sign button. It checks that exactly one sign row exists for the user, that the button reads
 * a one-day streak, and that SignDialogActivity was started with non-empty content.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Daily sign-in shows the user's total, signs once a day and reports the streak. */
@RunWith(ShopTestRunner.class)
public class SignActivityTest {

    @Test
    public void signingInStoresTodayAndShowsTheStreak() throws Exception {
        Store store = OldScreens.freshStore();
        OldScreens.logIn();
        final SignActivity page = Robolectric.buildActivity(SignActivity.class, new Intent()).setup().get();
        final TextView welcome = (TextView) page.findViewById(R.id.tv_welcome_user);
        // A welcome text starting with 小明 shows the user's data has reached the page, so the tap
        // below acts on a loaded page.
        OldScreens.await(() -> welcome.getText().toString().startsWith("小明"));

        final Button sign = (Button) page.findViewById(R.id.btn_sign);
        sign.performClick();
        // The button turning disabled marks that the sign-in answer came back.
        OldScreens.await(() -> !sign.isEnabled());

        assertEquals(1, store.where("signs", "userId", OldScreens.USER_ID).size());
        assertEquals("已经连续签到1天", sign.getText().toString());
        Intent dialog = shadowOf(page).getNextStartedActivity();
        assertEquals(SignDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertFalse(dialog.getStringExtra("content").isEmpty());
    }
}
