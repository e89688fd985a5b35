/*
 * Shows the clear button of the confirm-password field only while it holds text. It then rechecks
 * the submit button through SetPasswordTextWatcher.updateSubmit, the same check used for the check
 * code.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册设置密码页确认密码输入监听。
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
    final UserSetPasswordActivity activity;

    ConfirmPasswordTextWatcher(UserSetPasswordActivity activity) {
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
        // INVISIBLE keeps the button's space, so the field layout does not shift as text comes and
        // goes.
        activity.clearConfirmPassView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
        SetPasswordTextWatcher.updateSubmit(activity);
    }
}
