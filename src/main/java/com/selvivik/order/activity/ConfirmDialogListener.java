/*
 * Button handler for the confirm-receipt dialog on the order details screen. Both buttons cancel
 * the dialog, and only the right one goes on to confirm receipt.
 */
package com.selvivik.order.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 确认收货：右键确认收货，左键取消
 */
class ConfirmDialogListener extends DialogButtonListener {
    private final UserOrderDetailsActivity activity;

    ConfirmDialogListener(UserOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.cancel();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        // The dialog is cancelled before confirmReviveOrder runs, so it is gone while the activity
        // handles the confirmation.
        dialog.cancel();
        activity.confirmReviveOrder();
    }
}
