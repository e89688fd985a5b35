/*
 * A base class of empty hooks to which onClick fans out a two-button click, in a fixed order:
 * three hooks for positive, two for negative, and onButtonClick last for both. Subclasses override
 * only the hooks they need.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 两键对话框的按钮回调。对话框调用 onClick(dialog, view, positive)：右键（确定）到 onPositiveClick、
 * onRightClick、onConfirm，左键（取消）到 onNegativeClick、onLeftClick，两键都到 onButtonClick；
 * 页面覆盖其中用到的那个。
 */
public abstract class DialogButtonListener {

    public void onClick(Dialog dialog, View view, boolean positive) {
        if (positive) {
            onPositiveClick(dialog, view);
            onRightClick(dialog, view);
            onConfirm(dialog, view);
        } else {
            onNegativeClick(dialog, view);
            onLeftClick(dialog, view);
        }
        // Runs for either button, after the hooks for that side.
        onButtonClick(dialog, view);
    }

    public void onPositiveClick(Dialog dialog, View view) {
    }

    public void onNegativeClick(Dialog dialog, View view) {
    }

    public void onRightClick(Dialog dialog, View view) {
    }

    public void onLeftClick(Dialog dialog, View view) {
    }

    public void onConfirm(Dialog dialog, View view) {
    }

    public void onButtonClick(Dialog dialog, View view) {
    }
}
