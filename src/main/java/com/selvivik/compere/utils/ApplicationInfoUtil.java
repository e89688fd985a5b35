/*
 * Reads this app's own package data through PackageManager: the version code, the version name and
 * <meta-data> entries, each looked up by context.getPackageName(). Every method catches
 * NameNotFoundException and returns its starting value instead: 0 for the code and null for the
 * two strings.
 */
package com.selvivik.compere.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * 用于获取Application内<meta-data>内容（manifest.xml)
 */
public class ApplicationInfoUtil {
	/**
	 * 获取APP的VersionCode
	 *
	 * @param context
	 */
	public static int getVersionCode(Context context) {
		// The value stays 0 when the lookup throws, so 0 can mean either a failed lookup or a real
		// code of 0.
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		PackageInfo packageInfo;

		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);// getPackageName()是当前应用的包名

			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			// 找不到包时返回0
		}
		return versionCode;
	}

	/**
	 * 获取APP的VersionName
	 *
	 * @param context
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		PackageInfo packageInfo;

		String versionName = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);// getPackageName()是当前应用的包名

			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			// 找不到包时返回null
		}
		return versionName;

	}

	/**
	 * 获取Appliction<meta-data> data的内容
	 *
	 * @param context
	 * @param name
	 *            名字 区分大小写
	 */
	public static String getMetaValue(Context context, String name) {
		// Null is returned when the package lookup fails, when the app has no meta-data bundle, or
		// when name is null.
		String value = null;// 返回结果
		// 获取当前app的PackageManager
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;

			if (metaData != null && name != null) {// 有数据 并且 传入了名称
				// DEBUG_CODE is read as an int with default 0 and turned into text. A value of 3
				// gives "3", and a missing key gives "0" rather than null.
				if ("DEBUG_CODE".equals(name)) {// DEBUG_CODE按int类型读取
					value = metaData.getInt(name, 0) + "";
				} else {
					// Other names use getString, which yields null for a key that is missing or
					// that holds a non-string value such as a number.
					value = metaData.getString(name);
				}
			}
		} catch (NameNotFoundException e) {
			// 找不到包时返回null
		}
		return value;
	}
}
