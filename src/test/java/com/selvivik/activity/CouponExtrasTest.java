/*
 * Checks coupon pages against the shared server. activate types a code into the paper coupon page,
 * clicks the button and returns the message of the next alert dialog. The tests compare those
 * messages and the store's record, and wait for the invite page's pull header to return to its
 * idle label.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;
import com.selvivik.widget.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A paper coupon's code is activated once; a second try is refused by the server. */
@RunWith(ShopTestRunner.class)
public class CouponExtrasTest {

    private static String activate(String code) throws Exception {
        ActiveEntityCouponActivity page = Robolectric.buildActivity(ActiveEntityCouponActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.active_coupon_number_id)).setText(code);
        // The dialog showing before the click is remembered, so the wait ends only on a new
        // dialog, not a leftover one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        page.findViewById(R.id.active_coupon_bt_id).performClick();
        OldScreens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void paperCouponActivatesOnce() throws Exception {
        Store store = OldScreens.freshStore();
        assertEquals("本次激活成功可以在代金券中查看详情", activate("PAPER2015"));
        // The store marks the code as used by paper, showing that the first activation reached the
        // server.
        assertEquals("paper", store.find("couponCodes", "code", "PAPER2015").get("usedBy").getAsString());
        // The second call sees the record written by the first and gets the refusal text.
        assertEquals("该券编码已被激活", activate("PAPER2015"));
    }

    @Test
    public void inviteForCouponPageEndsItsRefresh() throws Exception {
        InviteForCouponActivity page = Robolectric.buildActivity(InviteForCouponActivity.class).setup().get();
        final PullToRefreshView refresh = (PullToRefreshView) page.findViewById(R.id.refresh_listview_id);
        final TextView header = (TextView) refresh.findViewById(R.id.pull_to_refresh_text);
        // The header text returning to the pull label means the page has ended its initial
        // refresh.
        OldScreens.await(() -> refresh.getRefreshPullLabel().equals(header.getText().toString()));
    }
}
