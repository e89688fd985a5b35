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
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.usercenter.activity.GradeDescActivity;
import com.selvivik.usercenter.activity.UserCenterSettingActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.UserCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 31 (the user-centre tab), job 37 (member grade page) and job 40 (settings and log out). */
@RunWith(ShopTestRunner.class)
public class UserCenterTabTest {

    @Before
    public void setUp() throws Exception {
        UserTestSupport.server().store().reset();
        UserTestSupport.logOut();
    }

    private static View showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment tab = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedInTabShowsTheUserAndCountsFromTheServer() throws Exception {
        UserTestSupport.logIn();
        final View root = showTab();
        UserTestSupport.await(() -> "小明".equals(text(root, R.id.tv_name)) && "1250.00".equals(text(root, R.id.tv_integral)));

        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_logined).getVisibility());
        assertEquals("3", text(root, R.id.tv_discount_num));
        assertEquals("2", text(root, R.id.tv_my_focus));
        UserTestSupport.await(() -> root.findViewById(R.id.tv_waiting_goods_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(root, R.id.tv_waiting_goods_count));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_invite).getVisibility());
    }

    @Test
    public void loggedOutTabAsksToLogInFirst() {
        View root = showTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_not_login).getVisibility());

        root.findViewById(R.id.ll_my_purse).performClick();
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UserCenterFragment.class.getName(), next.getStringExtra("fromActivity"));
    }

    @Test
    public void gradePageLoadsTheUsersLevelPage() {
        UserTestSupport.logIn();
        GradeDescActivity grade = Robolectric.buildActivity(GradeDescActivity.class).setup().get();
        WebView web = (WebView) grade.findViewById(R.id.wv_grade_detail);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("h5/getUserLevelInfoH5.ugo") && url.contains("userId=" + UserTestSupport.USER_ID));
    }

    @Test
    public void settingsLogOutAfterConfirming() throws Exception {
        UserTestSupport.logIn();
        UserCenterSettingActivity settings = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();
        View exit = settings.findViewById(R.id.bt_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick();
        settings.findViewById(R.id.tv_confirm).performClick();

        assertFalse(Huimai365Application.loggedIn);
        assertTrue(settings.isFinishing());
    }
}
