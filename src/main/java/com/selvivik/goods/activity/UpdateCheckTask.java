/*
 * A thin DownloadTask whose check() only calls the inherited start(), so its behaviour comes
 * entirely from DownloadTask.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.content.Context;

import com.selvivik.download.task.DownloadTask;

/**
 * HomeActivity 启动时检查新版本；没有新版本时不提示
 */
class UpdateCheckTask extends DownloadTask {

    UpdateCheckTask(Context context, Activity activity) {
        super(context, activity);
    }

    void check() {
        start();
    }
}
