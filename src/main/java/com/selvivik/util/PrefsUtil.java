/*
 * Typed access to a named private SharedPreferences file. put chooses the editor method from the
 * value's runtime class and commits at once. getValue first checks contains, then reads with the
 * getter that matches the requested class. get supplies the per-type empty default to getValue,
 * and read, putValue, putPreference and saveRecord are aliases.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写：按值的类型（String、Integer、Boolean、Long、Float）存取。
 * 不带默认值的读取在没有记录时返回该类型的空值（null、0、false）。
 */
public class PrefsUtil {

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor(Context context, String name) {
        return getPreferences(context, name).edit();
    }

    /** 读取 key 的值，没有记录时返回 defValue */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String name, String key, Class<T> type, T defValue) {
        SharedPreferences sp = getPreferences(context, name);
        // The default applies only to a missing key; if the stored value has a different type than
        // the one requested, the platform getter throws ClassCastException.
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value;
        if (type == Integer.class) {
            value = sp.getInt(key, 0);
        } else if (type == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (type == Long.class) {
            value = sp.getLong(key, 0L);
        } else if (type == Float.class) {
            value = sp.getFloat(key, 0f);
        } else {
            // Any class other than Integer, Boolean, Long and Float, String included, is read as a
            // string.
            value = sp.getString(key, null);
        }
        // The cast is unchecked, so the result is only as right as the class passed in.
        return (T) value;
    }

    public static Object get(Context context, String name, String key, Class<?> type) {
        // String and other classes keep null as the empty value; a missing key read as
        // Integer.class gives 0, and read as Boolean.class gives false.
        Object empty = null;
        if (type == Integer.class) {
            empty = 0;
        } else if (type == Boolean.class) {
            empty = false;
        } else if (type == Long.class) {
            empty = 0L;
        } else if (type == Float.class) {
            empty = 0f;
        }
        return getValue(context, name, key, (Class<Object>) type, empty);
    }

    public static Object read(Context context, String name, String key, Class<?> type) {
        return get(context, name, key, type);
    }

    public static void put(Context context, String name, String key, Object value) {
        SharedPreferences.Editor editor = getPreferencesEditor(context, name);
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other object is stored as its toString text, so a Double 1.5 becomes "1.5"; a
            // null value goes to putString, which the platform treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    public static void putValue(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }

    public static void putPreference(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }

    public static void saveRecord(Context context, String name, String key, Object value) {
        put(context, name, key, value);
    }
}
