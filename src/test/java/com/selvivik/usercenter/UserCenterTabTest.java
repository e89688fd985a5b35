/*
 * Checks the user-centre tab, its standalone activity, the grade page and the settings log-out
 * flow. The tab is hosted alone in a bare FragmentActivity. setUp resets the shared server store
 * and logs out, so each test picks its own login state by calling UserTestSupport.logIn first.
 * Values that come from server answers are read through the text helper after an await. Web
 * entries are followed by building the started SeoWebActivity from its recorded intent, then
 * fetching the page its web view loaded over a plain URL connection.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.activity.GradeDescActivity;
import com.selvivik.usercenter.activity.UserCenterActivity;
import com.selvivik.usercenter.activity.UserCenterInviteActivity;
import com.selvivik.usercenter.activity.UserCenterMyPurseActivity;
import com.selvivik.usercenter.activity.UserCenterSettingActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.UserCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * The user-centre tab and its standalone page (with its points and invite pages), the member grade page, and
 * settings with log out.
 */
@RunWith(ShopTestRunner.class)
public class UserCenterTabTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.freshStore();
        UserTestSupport.logOut();
    }

    /**
     * Adds the fragment with commitNow, which runs the transaction at once, so getView already
     * returns the tab's view when this method returns.
     */
    private static View showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment tab = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    /**
     * Takes any root view, so it serves both the fragment's view and an activity's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTabShowsTheUserAndCountsFromTheServer() throws Exception {
        UserTestSupport.logIn();
        final View root = showTab();
        // The name and the points both come from the server, so the test waits for both together.
        // The points show two decimals here, as "1250.00", while the points page shows "1250".
        UserTestSupport.await(() -> "小明".equals(text(root, R.id.tv_name)) && "1250.00".equals(text(root, R.id.tv_integral)));

        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_logined).getVisibility());
        assertEquals("3", text(root, R.id.tv_discount_num));
        assertEquals("2", text(root, R.id.tv_my_focus));
        // The waiting-goods count is awaited on its own rather than asserted, because it may be
        // filled in after the other counts.
        UserTestSupport.await(() -> "1".equals(text(root, R.id.tv_waiting_goods_count)));
    }

    /**
     * Clicks a tab entry, then builds the SeoWebActivity from the next intent recorded on the
     * application's shadow. That intent is consumed, so each call sees the activity started by its
     * own click.
     */
    private static SeoWebActivity openWebPage(View root, int entry) {
        root.findViewById(entry).performClick();
        return Robolectric.buildActivity(SeoWebActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** What the stand-in server serves at the address the page's web view loaded. */
    private static String served(SeoWebActivity page) throws Exception {
        // The web view's shadow records the URL it was asked to load. That URL is then opened
        // directly, and the served body is read as UTF-8.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_promotion_id)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void pointsAndInviteEntriesOpenTheServersPages() throws Exception {
        UserTestSupport.logIn();
        final View root = showTab();
        // The invite entry becomes visible only after the server answers, so it is awaited before
        // any entry is clicked.
        UserTestSupport.await(() -> root.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE);
        assertTrue(served(openWebPage(root, R.id.ll_integral)).contains("积分介绍"));

        SeoWebActivity invite = openWebPage(root, R.id.ll_invite);
        assertTrue(served(invite).contains("android.toInviteFriendsDetail()"));
        WebView web = (WebView) invite.findViewById(R.id.wv_promotion_id);
        ((SeoWebActivity.JsInterface) shadowOf(web).getJavascriptInterface("android")).toInviteFriendsDetail();
        assertEquals(UserCenterInviteActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTabAsksToLogInFirst() {
        View root = showTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_not_login).getVisibility());

        // While logged out, the wallet entry leads to the login page instead, and the intent names
        // the fragment class as where it came from.
        root.findViewById(R.id.ll_my_purse).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserCenterFragment.class.getName(), next.getStringExtra("fromActivity"));
    }

    @Test
    public void standaloneUserCentreShowsTheUserAndOpensTheWallet() throws Exception {
        UserTestSupport.logIn();
        final UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The text helper needs a View root, so the activity's decor view is passed.
        UserTestSupport.await(() -> "小明".equals(text(page.getWindow().getDecorView(), R.id.tv_name))
                && "3".equals(text(page.getWindow().getDecorView(), R.id.tv_discount_num)));

        page.findViewById(R.id.ll_my_purse).performClick();
        assertEquals(UserCenterMyPurseActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gradePageLoadsTheUsersLevelPage() {
        UserTestSupport.logIn();
        GradeDescActivity grade = Robolectric.buildActivity(GradeDescActivity.class).setup().get();
        // The URL is read at once, with no await, because the grade page loads it during setup
        // from the logged-in user's id.
        String url = shadowOf((WebView) grade.findViewById(R.id.wv_grade_detail)).getLastLoadedUrl();
        assertTrue(url, url.contains("h5/getUserLevelInfoH5.ugo") && url.contains("userId=" + UserTestSupport.USER_ID));
    }

    @Test
    public void settingsLogOutAfterConfirmingClearsTheUserAndItsFile() throws Exception {
        UserTestSupport.logIn();
        // Saving first writes the user file, so the test can see log-out delete it.
        Huimai365Application.saveUserInfo(RuntimeEnvironment.getApplication());
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "libdes.a");
        assertTrue(saved.isFile());
        UserCenterSettingActivity settings = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();

        // Log-out takes two clicks: bt_exit asks for confirmation, and tv_confirm carries it out,
        // clears the login flag, removes the file and finishes the page.
        settings.findViewById(R.id.bt_exit).performClick();
        settings.findViewById(R.id.tv_confirm).performClick();

        assertFalse(Huimai365Application.loggedIn);
        assertFalse(saved.exists());
        assertTrue(settings.isFinishing());
    }
}
