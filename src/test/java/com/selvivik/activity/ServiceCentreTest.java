/*
 * Three Robolectric checks on service pages. The help page must show its topics once its content
 * is visible. Feedback typed and submitted on FeedBackActivity must land in the store's feedbacks
 * table and head the feedback list. The call row must start ACTION_CALL while CALL_PHONE is
 * granted and ACTION_DIAL once it is denied. Each test starts from OldScreens.freshStore(), and
 * the feedback test also logs in first.
 */
package com.selvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.bean.UserAdviceAndReply;
import com.selvivik.server.Store;
import com.selvivik.widget.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The help centre lists its topics, and feedback is sent and listed back. */
@RunWith(ShopTestRunner.class)
public class ServiceCentreTest {

    @Test
    public void helpTopicsAreListed() throws Exception {
        OldScreens.freshStore();
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class).setup().get();
        final ScrollView content = (ScrollView) page.findViewById(R.id.sv_help_content);
        // The scroll view turning visible is taken as the sign that the topics have loaded.
        // Counting the children any earlier could see an empty list.
        OldScreens.await(() -> content.getVisibility() == View.VISIBLE);
        CustomListView topics = (CustomListView) page.findViewById(R.id.helplist);
        assertEquals(2, topics.getChildCount());
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        Store store = OldScreens.freshStore();
        OldScreens.logIn();
        FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_edit_feedback_content)).setText("希望增加夜间模式");
        page.findViewById(R.id.tv_feedback_submit).performClick();
        final ListView list = (ListView) page.findViewById(R.id.lv_feedback_list);
        // The wait is for more than one entry, not just one, so the list holds the new feedback
        // alongside at least one other entry before the assertions run.
        OldScreens.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertNotNull(store.find("feedbacks", "content", "希望增加夜间模式"));
        // The test expects the newest feedback at position 0.
        assertEquals("希望增加夜间模式", ((UserAdviceAndReply) list.getAdapter().getItem(0)).content);
    }

    @Test
    public void serviceCallDialsDirectlyOnlyWithTheCallPermission() throws Exception {
        OldScreens.freshStore();
        ClientServiceActivity page = Robolectric.buildActivity(ClientServiceActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.rl_call_layout).performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());

        // The same page is reused after the denial, so the click must check the permission every
        // time it happens, not once when the page starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        page.findViewById(R.id.rl_call_layout).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
    }
}
