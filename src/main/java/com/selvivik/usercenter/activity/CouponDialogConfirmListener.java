/*
 * Dismisses the dialog first and then calls returnSelectedCoupons on the coupon page with the
 * current selection.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 选券提示框"确定"：按当前选择返回下单页。
 */
class CouponDialogConfirmListener implements View.OnClickListener {
    private final ChooseCouponActivity activity;
    private final Dialog dialog;

    CouponDialogConfirmListener(ChooseCouponActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.returnSelectedCoupons();
    }
}
