/*
 * Checks the retry area of NetExceptionActivity through the shadow ConnectivityManager. With no
 * active network, a click keeps the screen open and shows the still-offline toast. Once the saved
 * network info is put back, a click finishes the screen with RESULT_OK.
 */
package com.selvivik.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(ShopTestRunner.class)
public class NetExceptionActivityTest {

    @Test
    public void retryStaysWhileOfflineAndClosesOnceTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is captured before it is cleared, so the same object can be
        // restored for the second click.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        NetExceptionActivity activity = Robolectric.buildActivity(NetExceptionActivity.class).setup().get();

        // Setting null makes the shadow report no connection, which is the case the first click
        // must refuse.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ll_net_exception).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.start_net_exception_still), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.ll_net_exception).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
