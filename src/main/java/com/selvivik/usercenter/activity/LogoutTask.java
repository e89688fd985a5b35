/*
 * Runs the activity's clearCache off the main thread. Afterwards, on the main thread, it hides the
 * loading indicator, shows a success toast and recalculates the cache size shown.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.util.ToastUtil;

/**
 * 设置页确认"清除缓存"后在后台删除缓存文件和数据库，完成后重新计算缓存大小。
 */
class LogoutTask extends AsyncTask<Void, Void, Void> {
    private final UserCenterSettingActivity activity;

    LogoutTask(UserCenterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.clearCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.hideLoading();
        ToastUtil.show(activity, "清除缓存成功");
        // Runs after clearing, so the size shown reflects the emptied cache.
        activity.refreshCacheSize();
    }
}
