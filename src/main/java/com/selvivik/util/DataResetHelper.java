/*
 * Gives the older pages alternative names for the PrefsUtil preference reads and writes.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（同 PrefsUtil）。
 */
public class DataResetHelper extends PrefsUtil {

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        // Returns an editor, so nothing is stored until the caller applies or commits it.
        return getPreferencesEditor(context, name);
    }

    public static Object getValue(Context context, String name, String key, Class<?> type) {
        return get(context, name, key, type);
    }

    /**
     * Resolves to the five-argument getValue inherited from PrefsUtil, not the four-argument
     * getValue declared above.
     */
    public static <T> T readOrDefault(Context context, String name, String key, Class<T> type, T defValue) {
        return getValue(context, name, key, type, defValue);
    }

    public static void write(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }
}
