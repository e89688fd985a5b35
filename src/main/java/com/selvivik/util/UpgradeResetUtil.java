package com.selvivik.util;

import android.content.Context;

import java.io.File;

/**
 * 清理缓存目录中旧版本写下的文件
 */
public class UpgradeResetUtil {

    public static void reset(Context context) {
        delete(context.getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
