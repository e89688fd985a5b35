/*
 * The positive button cancels the dialog, which, unlike dismiss, also triggers any cancel listener
 * set on it.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.AlertDialogs;

/**
 * 领红包的提示框："知道了"只关闭提示，留在本页可再输入暗号。
 */
class ResultDialogListener extends AlertDialogs.DialogButtonListener {

    ResultDialogListener(TakeRedPacketActivity activity) {
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.cancel();
    }
}
