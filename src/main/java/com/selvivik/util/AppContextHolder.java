/*
 * A single static slot for the application Context, null until it is assigned.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * 应用上下文，Application.onCreate 时设置。
 */
public class AppContextHolder {
    public static Context context;
}
