/*
 * Gives the image disk-cache directory under the app cache dir. It also offers a once-per-version
 * check that stores the installed versionCode in private preferences, so a caller can clear the
 * cache after an upgrade.
 */
package com.selvivik.compere.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 图片磁盘缓存: 缓存目录, 以及升级到新版本后是否先清空一次缓存。
 */
public class ImageCacheUtil {
	private static final String PREFS = "image_cache";
	private static final String KEY_VERSION = "cleared_version";

	/** 应用缓存目录下的 images 目录 */
	public static File getCacheDir(Context context) {
		File dir = new File(context.getCacheDir(), "images");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 当前版本第一次启动时为 true (并记下该版本), 之后为 false */
	public static boolean shouldClearCache(Context context) {
		int version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// If the version can't be read, the method reports no clearing and stores nothing.
			return false;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The default of -1 makes the first check ever return true, for example stored -1 against
		// versionCode 12.
		if (prefs.getInt(KEY_VERSION, -1) == version) {
			return false;
		}
		// The version is stored before returning true, so a second call on the same version
		// returns false.
		prefs.edit().putInt(KEY_VERSION, version).apply();
		return true;
	}
}
