/*
 * Walks the cache directory recursively and deletes every file modified before the app's last
 * install or update time.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 清理缓存目录中旧版本写下的文件（早于本版本安装时间的文件），本版本写下的缓存保留
 */
public class UpgradeResetUtil {

    public static void reset(Context context) {
        long installed;
        try {
            // lastUpdateTime is when the current version was installed or updated, so files older
            // than it were written by an earlier version.
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, nothing is deleted.
            return;
        }
        delete(context.getCacheDir(), installed);
    }

    private static void delete(File dir, long before) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, which ends that branch.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are recursed into but never removed, even once they are empty.
            if (child.isDirectory()) {
                delete(child, before);
            } else if (child.lastModified() < before) {
                child.delete();
            }
        }
    }
}
