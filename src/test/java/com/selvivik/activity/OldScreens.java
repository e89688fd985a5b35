package com.selvivik.activity;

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

/** The older screens' tests: the seeded user, a fresh store, and waiting for the stand-in server. */
public final class OldScreens {
    public static final String USER_ID = "10001";

    private OldScreens() {
    }

    /** Runs the main looper until the condition holds (the screens ask the server on background threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(40);
        }
        throw new AssertionError("condition not reached");
    }

    public static Store freshStore() throws IOException {
        ShopServer.shared().store().reset();
        return ShopServer.shared().store();
    }

    /** Logs the seeded user in the way the login page leaves the Application. */
    public static void logIn() {
        UserBean user = new UserBean();
        user.setUserId(USER_ID);
        user.setUserName("13800000000");
        user.setUserNick("小明");
        Huimai365Application.currentUser = user;
        Huimai365Application.loggedIn = true;
        Presenter.userBean = user;
    }
}
