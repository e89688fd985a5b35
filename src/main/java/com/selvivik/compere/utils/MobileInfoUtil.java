/*
 * Builds a MobileBean describing the running device. getMobileInfo is the entry point and fills
 * the caller's bean in place: it copies build and telephony fields, then has getUniqueID derive an
 * ID from hashes of the Wi‑Fi MAC, telephony device ID and build serial, then has getCPUInfo add
 * the ABI plus the architecture and feature list read from /proc/cpuinfo, and finally reads the
 * app's version name. The cpuinfo read runs through runCmd, which hands over a live Process whose
 * streams the reader must close and whose process it must destroy. TaskKey is an unrelated value
 * key matched on messageId and type.
 */
package com.selvivik.compere.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvivik.compere.bean.MobileBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 手机信息工具类
 */
public class MobileInfoUtil {

	private static final String TAG = "MobileInfoUtil";

	public static boolean isEmulator() {
		// True only when the model string is exactly "sdk" or "google_sdk"; the match is
		// case-sensitive.
		return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
	}

	/** 获取cpu型号架构信息 */
	private static MobileBean getCPUArchAndFeature(MobileBean info) {
		// runCmd returns null when exec throws, and both null paths below fall back to "-1" and an
		// empty feature array.
		Map<String, Object> map = runCmd("cat /proc/cpuinfo");
		if (map == null) {
			info.cpuArch = "-1";
			info.cpuFeatures = new String[0];
		} else {
			InputStream is = (InputStream) map.get("input");
			if (is == null) {
				info.cpuArch = "-1";
				info.cpuFeatures = new String[0];
			} else {
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String str = null;
				try {
					// Every line is scanned, so when cpuinfo repeats a key the last match wins;
					// for example "CPU architecture: 7" gives "7", and "Features : swp half thumb"
					// gives ["swp", "half", "thumb"].
					while ((str = br.readLine()) != null) {
						if (str.contains("CPU architecture")) {
							if (str.split(":")[1] == null) {
								info.cpuArch = "-1";
							} else if ("".equals(str.split(":")[1].trim())) {
								info.cpuArch = "-1";
							} else {
								info.cpuArch = str.split(":")[1].trim();
							}
						}
						if (str.contains("Features")) {
							if (str.split(":")[1] == null) {
								info.cpuFeatures = new String[0];
							} else if ("".equals(str.split(":")[1].trim())) {
								info.cpuFeatures = new String[0];
							} else {
								info.cpuFeatures = str.split(":")[1].trim().split(" ");
							}
						}
					}
				} catch (Exception e) {
					info.cpuArch = "-1";
					info.cpuFeatures = new String[0];
				} finally {
					// Runs on success and on failure: it closes stdout through the reader, closes
					// stderr, and destroys the process.
					try {
						if (br != null) {
							br.close();
						}
					} catch (IOException e) {
					}
					try {
						((InputStream) map.get("error")).close();
					} catch (IOException e) {
					}
					((Process) map.get("process")).destroy();
				}
			}
		}

		return info;
	}

	/**
	 * Hash key whose equality needs the exact class TaskKey (a subclass never matches) and equal
	 * messageId and type; hashCode is 31·hash(messageId) + hash(type), which stays consistent with
	 * equals.
	 */
	public static class TaskKey {
		public String messageId = "";
		public String type = "";

		@Override
		public boolean equals(Object obj) {
			if (obj == this) {
				return true;
			}
			if (obj != null && obj.getClass() == TaskKey.class) {
				TaskKey k = (TaskKey) obj;
				return this.messageId.equals(k.messageId) && this.type.equals(k.type);
			} else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			return 31 * (messageId == null ? 0 : messageId.hashCode()) + (type == null ? 0 : type.hashCode());
		}
	}

	/** 获取CPU架构和特征 */
	private static MobileBean getCPUInfo(MobileBean info) {
		// Takes the ABI from Build, then adds the /proc/cpuinfo fields through the same bean.
		info.CPU_ABI = Build.CPU_ABI;
		return getCPUArchAndFeature(info);
	}

	/**
	 * 获取手机信息
	 */
	public static MobileBean getMobileInfo(Context context, MobileBean info) {
		info.SDK_INT = Build.VERSION.SDK_INT;
		info.SDK_VERSION = "android" + Build.VERSION.RELEASE;
		info.model = TextUtils.isEmpty(Build.MODEL) ? "unknown" : Build.MODEL;
		LogUtil.i(TAG, "info.model =" + info.model);
		// Falls back from manufacturer to brand to "UNKNOWN", so the field is never empty.
		info.mobileBrand = TextUtils.isEmpty(Build.MANUFACTURER) ? (TextUtils.isEmpty(Build.BRAND) ? "UNKNOWN" : Build.BRAND) : Build.MANUFACTURER;
		info.sdcardState = Environment.getExternalStorageState();
		TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		info.imsi = telephonyManager.getSubscriberId();

		// The unique ID is computed before CPU info; both helpers return the same bean they were
		// given.
		info = getUniqueID(context, info, telephonyManager);

		info = getCPUInfo(info);

		PackageManager manager = context.getPackageManager();
		try {
			// If package "com.selvivik" is not installed, apkVersion keeps whatever value the bean
			// already had.
			info.apkVersion = manager.getPackageInfo("com.selvivik", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return info;
	}

	/**
	 * 获取唯一标识码
	 */
	@SuppressLint("NewApi")
	private static MobileBean getUniqueID(Context context, MobileBean info, TelephonyManager telephonyManager) {
		try {
			final String tmDevice, tmSerial;
			// Concatenating with "" turns a null result into the string "null", so hashCode below
			// cannot hit a null.
			tmDevice = "" + telephonyManager.getDeviceId();
			tmSerial = "" + android.os.Build.SERIAL;
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = null;
			if (wifiManager != null) {
				wifiInfo = wifiManager.getConnectionInfo();
			}

			String wifiMac = "";
			if (wifiInfo != null) {
				wifiMac = "" + wifiInfo.getMacAddress();
			}
			LogUtil.i(TAG, "wifiMac=" + wifiMac);
			LogUtil.i(TAG, "serial=" + tmSerial);
			LogUtil.i(TAG, "DeviceId=" + tmDevice);
			// The high 64 bits are the MAC hash widened to long; the low bits combine the
			// device-ID hash shifted left 32 with the serial hash.
			UUID deviceUuid = new UUID(((long) wifiMac.hashCode()), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			String uniqueId;
			if (deviceUuid == null) {
				uniqueId = "unknown" + System.currentTimeMillis();
			} else {
				uniqueId = deviceUuid.toString();
			}
			info.uniqueID = TextUtils.isEmpty(uniqueId) ? "unknown" + System.currentTimeMillis() : uniqueId;
			LogUtil.i(TAG, "uniqueId=" + uniqueId);
		} catch (Throwable e) {
			// Any Throwable, such as a permission error, yields "unknown" plus the current millis,
			// so that ID differs on every call.
			info.uniqueID = "unknown" + System.currentTimeMillis();
		}

		return info;
	}

	/** 执行linux命令 */
	private static Map<String, Object> runCmd(String cmd) {
		// On success the map holds "input", "error" and "process"; the caller owns all three and
		// must close the streams and destroy the process.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			map.put("input", p.getInputStream());
			map.put("error", p.getErrorStream());
			map.put("process", p);
		} catch (IOException e) {
			map = null;
		}
		return map;
	}
}
