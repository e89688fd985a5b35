/*
 * Routes each edit of the coupon number on the choose-coupon page to the shared
 * CouponTextWatcher.showInputState.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 选择优惠券页券码输入监听：有内容时显示清除按钮并启用激活按钮。
 */
class CouponNumberWatcher implements TextWatcher {
    private final ChooseCouponActivity activity;

    CouponNumberWatcher(ChooseCouponActivity activity) {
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
        // The text is not trimmed, so a single space already shows the clear button and enables
        // activation.
        boolean hasText = !TextUtils.isEmpty(s.toString());
        CouponTextWatcher.showInputState(activity.clearInputButton, activity.activateButton, hasText);
    }
}
