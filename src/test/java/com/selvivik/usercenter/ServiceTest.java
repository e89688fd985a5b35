/*
 * Drives the feedback and customer-service pages against the shared test server, with the seeded
 * user logged in. Each test starts from a reset store and works the page's views as a user would.
 * It then waits through UserTestSupport.await until the asynchronous answer has been handled, and
 * only after that checks the stored row, the latest toast or the next started activity.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.CommonLoadUrlActivity;
import com.selvivik.usercenter.activity.UserCenterServiceActivity;
import com.selvivik.usercenter.activity.UserCenterSuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback and customer service. */
@RunWith(ShopTestRunner.class)
public class ServiceTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is reset before each test, so a lookup by content sees only the rows written
        // in this test.
        store = UserTestSupport.freshStore();
        UserTestSupport.logIn();
    }

    @Test
    public void feedbackIsStoredWithItsType() throws Exception {
        final UserCenterSuggestActivity page = Robolectric.buildActivity(UserCenterSuggestActivity.class).setup().get();
        // Choosing the operation option before submitting is what makes the stored type come out
        // as "3" below.
        page.findViewById(R.id.tv_operation).performClick();
        ((EditText) page.findViewById(R.id.et_content)).setText("结算页按钮太小");
        ((EditText) page.findViewById(R.id.et_contact_way)).setText(UserTestSupport.PHONE);
        page.findViewById(R.id.bt_submit).performClick();
        // Submission is answered asynchronously. The page finishing marks the feedback as
        // accepted, so the store is read only after that.
        UserTestSupport.await(() -> page.isFinishing());

        JsonObject feedback = store.find("feedbacks", "content", "结算页按钮太小");
        assertEquals("3", feedback.get("type").getAsString());
        assertEquals(UserTestSupport.PHONE, feedback.get("contact").getAsString());
    }

    @Test
    public void serviceOpensTheChatAndTheHelpCentre() throws Exception {
        UserCenterServiceActivity page = Robolectric.buildActivity(UserCenterServiceActivity.class).setup().get();
        page.findViewById(R.id.user_center_service_ask_ll).performClick();
        // The request's tag stays in the running list until its answer has been handled.
        UserTestSupport.await(() -> !com.selvivik.compere.base.RunningRequests.tags.contains("tag_user_onlineserviceinfo"));
        // The toast is checked only once the request has left the running list, because any
        // closed-service toast would come from handling that answer.
        assertNotEquals("客服已关闭", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.ll_help_center).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonLoadUrlActivity.class.getName(), help.getComponent().getClassName());
        // The help-centre address carries the id of the user logged in by setUp.
        assertTrue(help.getStringExtra("key_url").contains("getAppNewHelp.ugo?userId=" + UserTestSupport.USER_ID));
    }
}
