/*
 * Keeps the clear and confirm buttons of the invite-code page in step with the input through
 * CouponTextWatcher.showInputState.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 暗号输入监听：有内容时显示清除按钮并启用确定按钮。
 */
class CipherInputWatcher implements TextWatcher {
    private final UserCenterInviteInputCipherGetAward activity;

    CipherInputWatcher(UserCenterInviteInputCipherGetAward activity) {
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
        // Because of the trim, input made only of spaces counts as empty, unlike the coupon-number
        // watchers.
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        CouponTextWatcher.showInputState(activity.clearButton, activity.confirmButton, hasText);
    }
}
