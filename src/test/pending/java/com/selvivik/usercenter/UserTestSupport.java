package com.selvivik.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.server.ShopServer;
import com.selvivik.server.Store;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
     * Runs the main looper, 100 ms of its clock a step, until the condition holds (Volley and the
     * background tasks answer on their own threads).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(40);
        }
        throw new AssertionError("condition not reached");
    }

    static ShopServer server() throws IOException {
        return ShopServer.shared();
    }

    /**
     * A row of the server's store, or null. The store lives outside the Android sandbox with its own
     * Gson classes, so rows are read reflectively and parsed again here.
     */
    static JsonObject row(String table, String field, String value) throws Exception {
        Object found = Store.class.getMethod("find", String.class, String.class, String.class)
                .invoke(server().store(), table, field, value);
        return found == null ? null : JsonParser.parseString(found.toString()).getAsJsonObject();
    }

    /** The rows of the store's table whose field has the value. */
    static List<JsonObject> rows(String table, String field, String value) throws Exception {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (Object found : (List<?>) Store.class.getMethod("where", String.class, String.class, String.class)
                .invoke(server().store(), table, field, value)) {
            rows.add(JsonParser.parseString(found.toString()).getAsJsonObject());
        }
        return rows;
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
