package com.selvivik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvivik.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/** The blocking calls of the cart, pay and user pages go to the same server as the compere requests. */
@RunWith(ShopTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkUtilTest {

    /** Calls the interface on a worker thread, as the pages' tasks do, while the main looper delivers. */
    private static String call(final String name) throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        final AtomicReference<String> result = new AtomicReference<String>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                result.set(String.valueOf(NetworkUtil.sendRequest(name, new HashMap<String, String>())));
            }
        });
        worker.start();
        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(50);
        }
        return result.get();
    }

    @Test
    public void answerComesBackAsTheResponseText() throws Exception {
        String answer = call("getAdvert3Point2");
        assertFalse(JsonUtils.hasError(answer));
        assertTrue(JsonUtils.getString(JsonUtils.getString(answer, "info"), "list").startsWith("["));
    }

    @Test
    public void failedCallGivesNull() throws Exception {
        assertTrue(JsonUtil.hasError(null));
        assertTrue("null".equals(call("noSuchInterface")));
    }
}
