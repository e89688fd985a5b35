/*
 * Shows any non-empty text carried by a message on the settings page as a toast.
 */
package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Message;

import com.selvivik.util.ToastUtil;

/**
 * 设置页的消息：带文字的消息显示为提示。
 */
class SettingHandler extends Handler {
    private final UserCenterSettingActivity activity;

    SettingHandler(UserCenterSettingActivity activity) {
        // Uses the no-looper Handler constructor, so it binds to the looper of the thread that
        // creates it.
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null and empty-string objects are skipped; any other object is shown through toString.
        if (msg.obj != null && !"".equals(msg.obj)) {
            ToastUtil.show(activity, msg.obj.toString());
        }
    }
}
