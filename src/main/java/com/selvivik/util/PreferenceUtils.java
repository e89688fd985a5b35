/*
 * Older-style names over PrefsUtil: an editor getter, a read that returns the type's empty default
 * and a read that returns a caller's default.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版页面的 SharedPreferences 读写（同 PrefsUtil）。
 */
public class PreferenceUtils extends PrefsUtil {

    public static SharedPreferences.Editor getEditor(Context context, String name) {
        // Each call returns a new editor; its changes take effect only after the caller commits or
        // applies it.
        return getPreferencesEditor(context, name);
    }

    /** 读取 key 的值，没有记录时返回该类型的空值（null、0、false） */
    public static Object getRawValue(Context context, String name, String key, Class<?> type) {
        return get(context, name, key, type);
    }

    /** 读取 key 的值，没有记录时返回 defValue */
    public static <T> T getPreference(Context context, String name, String key, Class<T> type, T defValue) {
        return getValue(context, name, key, type, defValue);
    }
}
