/*
 * Holds one static device type, "android" followed by Build.VERSION.RELEASE; the instance setter
 * replaces it globally.
 */
package com.selvivik.bean;

import android.os.Build;

public class DeviceInfo {
	public static String deviceType = "android" + Build.VERSION.RELEASE;

	public static String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceInfo.deviceType = deviceType;
	}

}
