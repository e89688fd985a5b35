/*
 * Handles the coupon page's quit dialog: the negative button only dismisses it, and the positive
 * button dismisses it and finishes the activity.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 选择优惠券页的退出确认：确定则不带结果离开，取消则留在本页。
 */
class QuitDialogCallback extends DialogButtonListener {
    private final ChooseCouponActivity activity;

    QuitDialogCallback(ChooseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.dismiss();
        // No result is set here before finishing.
        activity.finish();
    }
}
