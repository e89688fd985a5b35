/*
 * Adds three more hooks to the parent's dispatch; all of the parent's hooks, including
 * onButtonClick, run before them.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 旧版两键对话框（BaseDialog）的按钮回调：确定键（右）到 onConfirm、onConfirmClick、onPositiveClick，
 * 取消键（左）到 onCancel、onCancelClick、onNegativeClick；页面覆盖其中用到的那个。
 */
public abstract class DialogClickListener extends DialogButtonListener {

    @Override
    public void onClick(Dialog dialog, View view, boolean positive) {
        super.onClick(dialog, view, positive);
        // A positive click adds onConfirmClick, and a negative click adds onCancel and then
        // onCancelClick.
        if (positive) {
            onConfirmClick(dialog, view);
        } else {
            onCancel(dialog, view);
            onCancelClick(dialog, view);
        }
    }

    public void onCancel(Dialog dialog, View view) {
    }

    public void onConfirmClick(Dialog dialog, View view) {
    }

    public void onCancelClick(Dialog dialog, View view) {
    }
}
