/*
 * Update check for the settings screen, built on DownloadTask. Its check-end callback hides the
 * loading view and its no-update callback shows a toast.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.download.task.DownloadTask;
import com.selvivik.util.ToastUtil;

/**
 * 设置页"检查更新"：检查结束关闭加载框，没有新版本时提示。
 */
class UpdateCheckTask extends DownloadTask {
    private final UserCenterSettingActivity settingActivity;

    UpdateCheckTask(UserCenterSettingActivity context, UserCenterSettingActivity activity) {
        super(context, activity);
        this.settingActivity = activity;
    }

    @Override
    protected void onCheckEnd() {
        settingActivity.hideLoading();
    }

    @Override
    protected void onNoUpdate(boolean answered) {
        // When answered is false, the toast shows the network-trouble text instead of the
        // up-to-date text.
        ToastUtil.show(settingActivity, answered ? "当前已是最新版本" : "网络不太顺畅");
    }
}
