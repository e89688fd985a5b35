/*
 * Walks the cache directory on a background thread and sums file lengths recursively. Afterwards
 * it hides the loading view and shows the total in megabytes with two decimals.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.util.CacheUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 在后台计算缓存目录的大小，显示在设置页（如 "1.25M"）。
 */
class CacheSizeTask extends AsyncTask<Void, Void, Long> {
    private final UserCenterSettingActivity activity;

    CacheSizeTask(UserCenterSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * A null file counts as zero, and so does a non-file for which listFiles returns null, such as
     * a missing path.
     */
    static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return sizeOf(CacheUtils.getCacheDirectory(activity.getApplicationContext()));
    }

    @Override
    protected void onPostExecute(Long size) {
        activity.hideLoading();
        // For example, 1310720 bytes divide to 1.25 and show as "1.25M".
        activity.cacheText.setText(new DecimalFormat("0.00").format(size / 1024.0 / 1024.0) + "M");
    }
}
