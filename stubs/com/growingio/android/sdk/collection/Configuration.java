// Stand-in for GrowingIO's start configuration: keeps the options the app sets (builder style).
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean useId;
    boolean trackAllFragments;
    String channel;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
