/*
 * Reads versionName for this package from PackageManager and turns any exception into "".
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 应用信息。
 */
public class AppUtils {

    /** 版本名，取不到时为空串。 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
