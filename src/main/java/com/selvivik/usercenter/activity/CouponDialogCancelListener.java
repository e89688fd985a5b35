/*
 * Only dismisses the dialog; the activity passed in is not kept, so the current coupon selection
 * is left as it was.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 选券提示框"取消"：关闭提示框，继续选券。
 */
class CouponDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    CouponDialogCancelListener(ChooseCouponActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
