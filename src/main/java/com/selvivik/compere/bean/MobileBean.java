/*
 * Holds device and app details as public fields; the string identifiers start as empty strings,
 * and the other fields keep Java defaults of 0 or null.
 */
package com.selvivik.compere.bean;

public class MobileBean {
	public String uniqueID = "";
	public String model = "";
	public String sdcardState = "";
	public String imsi = "";
	public String mobileBrand = "";
	public String ip = "";
	public String deviceId = "";
	public int SDK_INT;
	public String SDK_VERSION;
	public String CPU_ABI;
	public String cpuArch;
	public String apkVersion;
	public int versionCode;
	public int width;
	public int height;
	public float density;
	public String[] cpuFeatures;

}
