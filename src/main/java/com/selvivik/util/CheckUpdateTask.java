/*
 * Runs the update check of the older More page on top of DownloadTask and turns its callbacks into
 * abstract hooks, so the page can change its button text at each stage. checkUpdate calls
 * onCheckStart and then start(). When the server reports a package, updateInfo is filled before
 * the parent handles it, and onComplete follows. A no-update answer maps to onNoUpdate, and a
 * download call is bracketed by onDownloadStart and onDownloadEnd.
 */
package com.selvivik.util;

import android.app.Activity;

import com.selvivik.bean.ApkInfo;
import com.selvivik.bean.SoftwareUpdate;
import com.selvivik.download.task.DownloadTask;

/**
 * 旧版“更多”页的检查更新（同 DownloadTask）：页面按检查、下载的各个阶段更新按钮文字。
 * 服务器有新版本时 updateInfo 为其版本号与安装包地址。
 */
public abstract class CheckUpdateTask extends DownloadTask {

    public SoftwareUpdate updateInfo;

    public CheckUpdateTask(Activity activity) {
        super(activity.getApplicationContext(), activity);
    }

    public void checkUpdate() {
        onCheckStart();
        start();
    }

    @Override
    protected void onApkInfo(ApkInfo info) {
        // A null info leaves updateInfo as it was; versionCode is stored as text, so 42 becomes
        // "42".
        if (info != null) {
            updateInfo = new SoftwareUpdate();
            updateInfo.versionCode = String.valueOf(info.versionCode);
            updateInfo.url = info.url;
        }
        super.onApkInfo(info);
        onComplete();
    }

    @Override
    protected void onNoUpdate(boolean answered) {
        onNoUpdate();
    }

    @Override
    protected void download(ApkInfo info, boolean forced) {
        onDownloadStart();
        // onDownloadEnd runs as soon as the parent's download call returns.
        super.download(info, forced);
        onDownloadEnd();
    }

    protected abstract void onCheckStart();

    protected abstract void onNoUpdate();

    protected abstract void onDownloadStart();

    protected abstract void onDownloadEnd();

    protected abstract void onComplete();
}
