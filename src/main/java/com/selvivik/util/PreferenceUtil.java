/*
 * Aliases over PrefsUtil: getValue reads through get with the per-type empty default, and setValue
 * writes through put.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * SharedPreferences 读写（同 PrefsUtil）。
 */
public class PreferenceUtil extends PrefsUtil {

    /**
     * This four-argument getValue overloads the inherited five-argument one, which takes an
     * explicit default.
     */
    public static Object getValue(Context context, String name, String key, Class<?> type) {
        return get(context, name, key, type);
    }

    public static void setValue(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }
}
