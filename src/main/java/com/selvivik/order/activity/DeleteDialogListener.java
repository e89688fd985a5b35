/*
 * Button handler for the delete-order dialog. The left button only cancels it; the right button
 * cancels it and then calls deleteOrder on the order details activity.
 */
package com.selvivik.order.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 删除订单确认：右键删除，左键取消
 */
class DeleteDialogListener extends DialogButtonListener {
    private final UserOrderDetailsActivity activity;

    DeleteDialogListener(UserOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.cancel();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.cancel();
        activity.deleteOrder();
    }
}
