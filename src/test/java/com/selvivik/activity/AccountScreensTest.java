/*
 * Drives two account screens against the shared shop server. The first test logs the seeded user
 * in through OldScreens, waits on the main looper until each screen's server answer reaches its
 * views, then reads them. The remind settings test needs no server data and checks visibility
 * right after setup.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.bean.UserAddressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The account page shows the user's profile; the address manager lists the user's addresses;
 * the remind settings show their own back button and switches.
 */
@RunWith(ShopTestRunner.class)
public class AccountScreensTest {

    @Test
    public void accountAndAddressesComeFromTheServer() throws Exception {
        // freshStore drops earlier tests' changes before logIn sets the user fields the screens
        // read.
        OldScreens.freshStore();
        OldScreens.logIn();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        final EditText nick = (EditText) account.findViewById(R.id.et_user_nick_name);
        // The nick name field stays empty until the profile answer arrives, so a non-empty text
        // marks that the request finished.
        OldScreens.await(() -> nick.getText().length() > 0);
        assertEquals("小明", nick.getText().toString());
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.et_user_mobile_phone)).getText().toString());

        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        final View shown = addresses.findViewById(R.id.ll_show_address);
        // The address section becoming visible is the sign that the address list has loaded.
        OldScreens.await(() -> shown.getVisibility() == View.VISIBLE);
        ListView list = (ListView) addresses.findViewById(R.id.lv_user_address);
        // The test expects the seeded consignee 张三 at adapter position 1, the second entry.
        assertEquals("张三", ((UserAddressBean) list.getAdapter().getItem(1)).consignee);
    }

    @Test
    public void remindSettingShowsItsOwnControls() {
        RemindSettingActivity page = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
        assertTrue(page.findViewById(R.id.iv_remind_setting_return).isShown());
        assertTrue(page.findViewById(R.id.checkbox_receive_remind).isShown());
        assertTrue(page.findViewById(R.id.checkbox_reduced_price).isShown());
    }
}
