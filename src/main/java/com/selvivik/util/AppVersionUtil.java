/*
 * Same lookup as AppUtils.getVersionName, except that NameNotFoundException reaches the caller
 * instead of becoming "".
 */
package com.selvivik.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
