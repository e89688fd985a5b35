/*
 * A process-wide string store backed by one private SharedPreferences file; init has to run before
 * any get or put.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值存储（应用启动时初始化），值保存在 SharedPreferences "key_value_store" 中。
 */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private SharedPreferences preferences;

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    /**
     * Until this runs, preferences is null, and get or put would fail.
     */
    public void init(Context context) {
        // Uses the application context, so the store does not hold on to the caller.
        preferences = context.getApplicationContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    /** null when the key was never stored. */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void put(String key, String value) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putString(key, value).commit();
    }
}
