// Stand-in for the Tingyun (NetworkBench) APM agent: performance monitoring is not rebuilt,
// so the agent keeps its settings and start() only logs that monitoring is off.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

public class NBSAppAgent {
    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    public void start(Context context) {
        Log.i("NBSAppAgent", "monitoring not available (license " + (licenseKey == null ? "unset" : "set")
                + ", location " + locationServiceEnabled + ")");
    }
}
