package com.selvivik.message.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.AlertDialogs;

/**
 * 清空消息的确认框：确定后删除全部本地消息
 */
class DeleteConfirmListener extends AlertDialogs.DialogButtonListener {
    private final MessageSettingActivity activity;

    DeleteConfirmListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        activity.deleteAllMessages();
    }
}
