/*
 * Checks what application start leaves behind: a push client id, a first-run mark, the recorded
 * version code and a logged-out state. It then checks that calling onCreate again restores a saved
 * user, and falls back to logged out when the saved file is unreadable or gone. onCreate is called
 * by hand to act as a later start on the same instance, and login state lives in static fields
 * shared with Presenter.
 */
package com.selvivik.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.selvivik.ShopTestRunner;
import com.selvivik.compere.Presenter;
import com.selvivik.compere.bean.UserBean;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(ShopTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void startsInTheMainProcess() {
        Huimai365Application app = (Huimai365Application) RuntimeEnvironment.getApplication();
        assertNotNull("push set up", PushManager.getInstance().getClientid(app));
        String firstRun = KeyValueStore.getInstance().get("isfirstrun");
        assertNotNull("first-run mark", firstRun);
        assertEquals("version record", 1,
                app.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).getInt("last_version_code", -1));
        assertFalse("nobody saved yet", Huimai365Application.loggedIn);

        // The next start keeps the first-run mark.
        app.onCreate();
        // A second start must reuse the stored first-run mark, not write a new one.
        assertEquals(firstRun, KeyValueStore.getInstance().get("isfirstrun"));
    }

    @Test
    public void nextStartLoadsTheSavedUserAndABrokenFileLeavesLoggedOut() throws Exception {
        Huimai365Application app = (Huimai365Application) RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.userId = "u1";
        user.userName = "13800000000";
        Huimai365Application.currentUser = user;
        // Persists the static currentUser so the next onCreate can read it back.
        Huimai365Application.saveUserInfo(app);

        app.onCreate();
        assertTrue(Huimai365Application.loggedIn);
        assertEquals("13800000000", Huimai365Application.currentUser.userName);
        // After loading, the presenter holds the same user object, not a copy.
        assertSame(Huimai365Application.currentUser, Presenter.userBean);

        // Overwrites the saved-user file with bytes it cannot parse; onCreate must not throw and
        // must clear the user.
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "libdes.a"));
        out.write("not a saved user".getBytes("UTF-8"));
        out.close();
        app.onCreate();
        assertFalse(Huimai365Application.loggedIn);
        assertNull(Huimai365Application.currentUser);

        new File(app.getFilesDir(), "libdes.a").delete();
        app.onCreate();
        assertFalse(Huimai365Application.loggedIn);
    }
}
