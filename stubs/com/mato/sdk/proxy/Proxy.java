// Stand-in for the MAA (mobile acceleration) proxy SDK: the acceleration service is not rebuilt,
// so start() reports "not started" (-1, where 0 would mean started), getAddress() is null and the
// callers connect directly.
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {
    public static final int NOT_STARTED = -1;

    public static int start(Context context) {
        return NOT_STARTED;
    }

    public static void stop() {
    }

    /** The local proxy's address while it runs; it never runs here. */
    public static Address getAddress() {
        return null;
    }

    public interface Address {
        String getHost();

        int getPort();
    }
}
