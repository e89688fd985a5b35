/*
 * Updates the phone clear button and the next button on every text change of the find-password
 * phone field.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 找回密码页手机号输入监听：有内容时显示清除按钮并启用"下一步"。
 */
class PhoneInputWatcher implements TextWatcher {
    private final UserFindPasswordActivity activity;

    PhoneInputWatcher(UserFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged rather than afterTextChanged; GONE takes the clear button out
        // of the layout while the field is empty.
        boolean hasText = !TextUtils.isEmpty(s.toString());
        activity.clearPhoneView.setVisibility(hasText ? View.VISIBLE : View.GONE);
        activity.setNextButtonEnabled(hasText);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
