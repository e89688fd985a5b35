/*
 * Watches the coupon-number field on the coupons page and holds showInputState. The invite-code
 * and choose-coupon watchers reuse that static helper, so one text state sets both buttons the
 * same way everywhere.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvivik.R;

/**
 * 优惠券券码输入监听：有内容时显示清除按钮并启用激活按钮。
 */
class CouponTextWatcher implements TextWatcher {
    private final UserCenterCouponsActivity activity;

    CouponTextWatcher(UserCenterCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText = !TextUtils.isEmpty(s.toString());
        showInputState(activity.clearInputButton, activity.activateButton, hasText);
    }

    /** 输入框有内容时显示清除按钮并启用（红色）操作按钮，否则隐藏清除按钮、按钮置灰（券码、暗号、昵称输入共用）。 */
    static void showInputState(View clearButton, View actionButton, boolean hasText) {
        // GONE removes the clear button from the layout. The enabled state and the background
        // change together, so a gray button is also a disabled one.
        clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        actionButton.setEnabled(hasText);
        actionButton.setBackgroundResource(hasText ? R.drawable.solid_f70800_to_c70800_corner_3dp
                : R.drawable.solid_d8d8d8_corners_3);
    }
}
