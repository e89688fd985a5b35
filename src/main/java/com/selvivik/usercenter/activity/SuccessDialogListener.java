/*
 * Handles the buttons of the red-packet success dialog. Each button cancels the dialog first and
 * then finishes the red-packet screen, so the user never comes back to it.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selvivik.widget.AlertDialogs;

/**
 * 领到红包："去看看"打开我的优惠券，"关闭"离开；两者都关闭本页。
 */
class SuccessDialogListener extends AlertDialogs.DialogButtonListener {
    private final TakeRedPacketActivity activity;

    SuccessDialogListener(TakeRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.cancel();
        // The coupon screen is started before finish(), while this screen is still a valid
        // context.
        activity.startActivity(new Intent(activity, UserCenterCouponsActivity.class));
        activity.finish();
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        dialog.cancel();
        activity.finish();
    }
}
