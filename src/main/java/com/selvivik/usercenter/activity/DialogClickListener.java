/*
 * The negative button closes the dialog and clears the coupon-number field. The positive button
 * simulates a tap on the can-use coupons tab, so that tab's own click handling runs as if the user
 * had tapped it.
 */
package com.selvivik.usercenter.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selvivik.R;
import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 激活结果对话框：左键"继续激活"清空券码再输入，右键"确定"回到可使用的券。
 */
class DialogClickListener extends DialogButtonListener {
    private final UserCenterCouponsActivity activity;

    DialogClickListener(UserCenterCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        dialog.dismiss();
        ((EditText) activity.findViewById(R.id.active_coupon_number_id)).setText(null);
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.findViewById(R.id.bt_can_use_coupons).performClick();
    }
}
