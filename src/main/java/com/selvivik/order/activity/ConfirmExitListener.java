package com.selvivik.order.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 特惠买结算页退出确认：右键（果断返回）关闭页面，左键（再想想）留在页面
 */
class ConfirmExitListener extends DialogButtonListener {
    private final TehuimaiPayActivity activity;

    ConfirmExitListener(TehuimaiPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.finish();
    }
}
