/*
 * Update check for the about screen, built on DownloadTask. Its check-end callback closes the
 * loading dialog and its no-update callback shows a toast.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.download.task.DownloadTask;
import com.selvivik.util.ToastUtil;

/**
 * "关于"页检查更新：检查结束关闭加载框，没有新版本时提示。
 */
class UpdateDownloader extends DownloadTask {
    private final UserCenterSettingAboutUgoActivity aboutActivity;

    UpdateDownloader(UserCenterSettingAboutUgoActivity context, UserCenterSettingAboutUgoActivity activity) {
        super(context, activity);
        this.aboutActivity = activity;
    }

    @Override
    protected void onCheckEnd() {
        // This screen closes its dialog with dismissLoadingDialog, where the settings variant
        // calls hideLoading.
        aboutActivity.dismissLoadingDialog();
    }

    @Override
    protected void onNoUpdate(boolean answered) {
        ToastUtil.show(aboutActivity, answered ? "当前已是最新版本" : "网络不太顺畅");
    }
}
