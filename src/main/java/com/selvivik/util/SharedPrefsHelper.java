/*
 * Reads and writes ints and booleans in the private preference file user_center_state.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户中心的页面状态（登录后要去的入口 key_gotowhere、待刷新标记等），存在 SharedPreferences "user_center_state" 中。
 * 未存过的整数读作 -1，布尔读作 false。
 */
public class SharedPrefsHelper {
    private final SharedPreferences prefs;

    private SharedPrefsHelper(Context context) {
        prefs = context.getSharedPreferences("user_center_state", Context.MODE_PRIVATE);
    }

    /** Bound to the context the Application keeps (AppContextHolder). */
    public static SharedPrefsHelper getInstance() {
        // Each call builds a new helper. AppContextHolder.context must be set before the first
        // call, because the constructor opens the preferences from it.
        return new SharedPrefsHelper(AppContextHolder.context);
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // the method returns.
        prefs.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
