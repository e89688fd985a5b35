package com.selvivik.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Waiting for the stand-in server's answers, and the seeded user of the user-centre tests. */
final class UserTestSupport {
    static final String USER_ID = "10001";
    static final String PHONE = "13800000000";
    static final String PASSWORD = "123456";

    private UserTestSupport() {
    }

    /**
     * Runs the main looper until the condition holds (Volley and background tasks answer on their own
     * threads), for about 10 s at most.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(40);
        }
        throw new AssertionError("condition not reached");
    }

    /** The stand-in server's store, fresh from its seed. */
    static Store freshStore() throws IOException {
        ShopServer.shared().store().reset();
        return ShopServer.shared().store();
    }

    /** Logs the seeded user in the way the login page leaves the Application. */
    static void logIn() {
        UserBean user = new UserBean();
        user.setUserId(USER_ID);
        user.setUserName(PHONE);
        user.setUserNick("小明");
        user.setMid(USER_ID);
        user.setAccessToken("token");
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
        Presenter.userBean = user;
    }

    static void logOut() {
        Huimai365Application.currentUser = null;
        Huimai365Application.loggedIn = false;
        Presenter.userBean = null;
    }
}
