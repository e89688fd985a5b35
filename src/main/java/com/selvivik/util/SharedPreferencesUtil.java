/*
 * Adds save as another name for PrefsUtil.put, taking the preference file name, key and value.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * SharedPreferences 读写（同 PrefsUtil）。
 */
public class SharedPreferencesUtil extends PrefsUtil {

    public static void save(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }
}
