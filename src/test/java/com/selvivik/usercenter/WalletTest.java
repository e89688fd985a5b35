/*
 * Exercises the coupon, points and invite pages with the seeded user logged in on a freshly reset
 * server store. Each page is built through Robolectric. The test then waits until a list count or
 * a text shows the server's answer before reading the other views, so each assertion runs after
 * the page has been filled.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserCenterCouponsActivity;
import com.selvivik.usercenter.activity.UserCenterIntegralActivity;
import com.selvivik.usercenter.activity.UserCenterInviteActivity;
import com.selvivik.usercenter.activity.UserCenterInviteInputCipherGetAward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The coupons, points and invite-friends pages. */
@RunWith(ShopTestRunner.class)
public class WalletTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logIn();
    }

    @Test
    public void couponsAreListedAndACodeActivatesOneMore() throws Exception {
        UserCenterCouponsActivity page = Robolectric.buildActivity(UserCenterCouponsActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.lv_coupons);
        // The seeded user starts with three coupons. The header text is checked only after the
        // list holds them.
        UserTestSupport.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("有3张券可使用", ((TextView) page.findViewById(R.id.tv_can_use_coupons)).getText().toString());

        // Activation happens in steps: open the activation control, type the code into its field,
        // then press its confirm button.
        page.findViewById(R.id.bt_coupon_activate).performClick();
        ((EditText) page.findViewById(R.id.active_coupon_number_id)).setText("WELCOME2023");
        page.findViewById(R.id.active_coupon_bt_id).performClick();
        // The list reloads after a successful activation, so reaching 4 rows shows the refresh.
        // The store check confirms that the new coupon was written for this user: 3 seeded + 1
        // activated = 4.
        UserTestSupport.await(() -> list.getAdapter().getCount() == 4);
        assertEquals(4, store.where("coupons", "user_id", UserTestSupport.USER_ID).size());
    }

    @Test
    public void pointsShowTheBalancesAndTheirHistory() throws Exception {
        UserCenterIntegralActivity page = Robolectric.buildActivity(UserCenterIntegralActivity.class).setup().get();
        final TextView total = (TextView) page.findViewById(R.id.tv_integral_sum);
        // A total of 1250 splits into 1050 usable and 200 frozen. The two history rows are already
        // in the list by the time the total shows.
        UserTestSupport.await(() -> "1250".equals(total.getText().toString()));
        assertEquals("1050", ((TextView) page.findViewById(R.id.tv_can_use)).getText().toString());
        assertEquals("200", ((TextView) page.findViewById(R.id.tv_integral_frozen)).getText().toString());
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_detail)).getAdapter().getCount());
    }

    @Test
    public void invitePageShowsTheUsersCipherAndInvites() throws Exception {
        UserCenterInviteActivity page = Robolectric.buildActivity(UserCenterInviteActivity.class).setup().get();
        final TextView cipher = (TextView) page.findViewById(R.id.tv_cipher);
        // The cipher view holds more than the code itself, so contains is used rather than equals.
        UserTestSupport.await(() -> cipher.getText().toString().contains("XM2023"));
        assertTrue(((TextView) page.findViewById(R.id.tv_alread_invite)).getText().toString().contains("1"));
    }

    @Test
    public void aCipherSentWithoutUserInfoLeavesNoSpinner() throws Exception {
        UserCenterInviteInputCipherGetAward page = Robolectric.buildActivity(UserCenterInviteInputCipherGetAward.class).setup().get();
        // The user is logged out after the page is built but before confirming, so the click runs
        // with no user. The test waits for a dialog to exist, then checks that it was dismissed
        // rather than left showing.
        UserTestSupport.logOut();
        ((EditText) page.findViewById(R.id.et_cipher)).setText("XM2023");
        page.findViewById(R.id.bt_confirm).performClick();
        UserTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
