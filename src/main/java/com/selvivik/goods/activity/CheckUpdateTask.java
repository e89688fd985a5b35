/*
 * Starts the update check through the DownloadTask base class. For a forced download it also puts
 * a progress dialog on the main activity, where other code that holds that activity can reach it.
 */
package com.selvivik.goods.activity;

import android.content.Context;

import com.selvivik.bean.ApkInfo;
import com.selvivik.download.task.DownloadTask;
import com.selvivik.widget.ProgressDialog;

/**
 * 主界面启动时检查新版本；没有新版本时不提示。强制升级下载时显示进度框，
 * 下载结束（DownloadUpdateReceiver 向 mainHandler 发送 19）时关闭。
 */
class CheckUpdateTask extends DownloadTask {
    private final MainActivity mainActivity;

    CheckUpdateTask(Context context, MainActivity activity) {
        super(context, activity);
        this.mainActivity = activity;
    }

    void execute() {
        start();
    }

    @Override
    protected void download(ApkInfo info, boolean forced) {
        super.download(info, forced);
        if (forced) {
            // The new dialog replaces any dialog already stored in this field, after
            // super.download has run.
            mainActivity.progressDialog = new ProgressDialog(mainActivity, "正在下载新版本...");
            mainActivity.progressDialog.show();
        }
    }
}
