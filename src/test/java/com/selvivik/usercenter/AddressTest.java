/*
 * Exercises the address pages against a fresh store with a logged-in user. newAddressPage fills
 * and saves the new-address form, answering the region chooser with a RegionEntity through
 * receiveResult. The tests then read the server's addresses table through Store.where and find.
 * The store starts with one address for the user, which is why the list shows two rows after an
 * add and one row stays after a refused save. Saving is asynchronous, so checks wait with
 * UserTestSupport.await.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.RegionEntity;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Add, list and set the default delivery address; exactly one address is the default. */
@RunWith(ShopTestRunner.class)
public class AddressTest {
    /**
     * Replaced in each setUp by UserTestSupport.freshStore; it holds the server-side tables the
     * pages write to.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logIn();
    }

    /**
     * Chooses the region before typing, because the district id chosen here is what reaches the
     * server as countyId. The phone is a parameter so the validation test can pass a bad one.
     */
    private static UserAccountAddressNew newAddressPage(String phone) {
        UserAccountAddressNew page = Robolectric.buildActivity(UserAccountAddressNew.class).setup().get();
        page.findViewById(R.id.tv_district).performClick();
        // The district row starts the chooser for a result. Keeping its IntentForResult lets
        // receiveResult answer that exact request.
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        RegionEntity region = new RegionEntity();
        region.setProvinceId("440000");
        region.setProvinceName("广东");
        region.setCityId("440100");
        region.setCityName("广州市");
        region.setDistrictId("440106");
        region.setDistrictName("天河区");
        // Delivers the chosen region under the deliver_address extra with RESULT_OK, as the
        // chooser would.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("deliver_address", region));
        ((EditText) page.findViewById(R.id.et_consignee)).setText("李四");
        ((EditText) page.findViewById(R.id.et_contact_way)).setText(phone);
        ((EditText) page.findViewById(R.id.et_detail_address)).setText("天河路2号");
        page.findViewById(R.id.bt_save).performClick();
        return page;
    }

    /**
     * Every address row owned by the logged-in user, whatever its default flag.
     */
    private List<JsonObject> addresses() {
        return store.where("addresses", "userId", UserTestSupport.USER_ID);
    }

    @Test
    public void newAddressIsStoredAndCanBecomeTheOnlyDefault() throws Exception {
        final UserAccountAddressNew page = newAddressPage("13911112222");
        UserTestSupport.await(() -> page.isFinishing());
        JsonObject added = store.find("addresses", "consignee", "李四");
        assertNotNull(added);
        assertEquals("440106", added.get("countyId").getAsString());
        // A newly added address is not the default: isDefault is the string "0", and the chosen
        // districtId came back as countyId.
        assertEquals("0", added.get("isDefault").getAsString());

        UserAccountAddressActivity list = Robolectric.buildActivity(UserAccountAddressActivity.class).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.lv_address);
        // Two rows are expected: the seeded address and the new one, which sits at position 1.
        UserTestSupport.await(() -> listView.getAdapter().getCount() == 2);
        View row = listView.getAdapter().getView(1, null, listView);
        // The server names the regions of the ids the page sent.
        assertEquals("广东 广州市 天河区 天河路2号", ((TextView) row.findViewById(R.id.tv_address_detail)).getText().toString());
        // Ticking the box sends a set-default request. The wait polls the store until this row's
        // isDefault becomes "1".
        row.findViewById(R.id.cb_address_default).performClick();
        UserTestSupport.await(() -> "1".equals(store.find("addresses", "consignee", "李四").get("isDefault").getAsString()));

        // Counts the rows flagged "1". A count of exactly one shows the seeded default was cleared
        // when the new one was set.
        int defaults = 0;
        for (JsonObject address : addresses()) {
            defaults += "1".equals(address.get("isDefault").getAsString()) ? 1 : 0;
        }
        assertEquals(1, defaults);
    }

    @Test
    public void phoneMustHaveElevenDigits() throws Exception {
        // Seven digits fail the eleven-digit check, so the page only shows a toast. Only the
        // seeded address stays in the store.
        newAddressPage("1391111");
        UserTestSupport.await(() -> "手机号格式输入错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, addresses().size());
    }

    @Test
    public void consigneeNameMayNotHoldAnEmoji() {
        UserAccountAddressNew page = Robolectric.buildActivity(UserAccountAddressNew.class).setup().get();
        ((EditText) page.findViewById(R.id.et_consignee)).setText("李四\uD83D\uDE00");
        ((EditText) page.findViewById(R.id.et_contact_way)).setText("13911112222");
        ((EditText) page.findViewById(R.id.et_detail_address)).setText("天河路2号");
        // The name ends in a surrogate pair that forms an emoji. No save is tapped; the result is
        // read straight from validateInput.
        assertFalse(page.validateInput());
    }
}
