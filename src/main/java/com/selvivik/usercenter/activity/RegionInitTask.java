/*
 * Opens the region database off the main thread, then lets the activity load the default region
 * once that finishes.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

/**
 * 打开本地地区库（首次使用时建库）后，确定默认配送地区。
 */
class RegionInitTask extends AsyncTask<Void, Void, Void> {
    private final AttentionHistoryActivity activity;

    RegionInitTask(AttentionHistoryActivity activity) {
        this.activity = activity;
    }

    void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Opening here keeps any first-time database creation off the main thread; the returned
        // database is not needed.
        activity.regionDao.getReadableDatabase();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.loadDefaultRegion();
    }
}
