// Stand-in for GrowingIO's analytics SDK: nothing is sent anywhere. It keeps its configuration
// and the user id it is given; banner tracking records nothing.
package com.growingio.android.sdk.collection;

import android.app.Application;
import android.view.View;

import java.util.List;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    private Configuration configuration;
    private String userId;

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        INSTANCE.configuration = configuration;
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public GrowingIO clearUserId() {
        this.userId = null;
        return this;
    }

    public void trackBanner(View banner, List<String> descriptions) {
    }
}
