/*
 * Handler for the account screen that shows the progress view for every message it receives,
 * whatever its what code.
 */
package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 我的账户页：收到消息时显示加载视图。
 */
class UserAccountHandler extends Handler {
    private final UserAccountCenterActivity activity;

    UserAccountHandler(UserAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showProgress();
    }
}
