/*
 * After each edit of the check code, this rechecks the submit button of the set-password page
 * through SetPasswordTextWatcher.updateSubmit. The confirm-password watcher runs the same check.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 注册设置密码页验证码输入监听。
 */
class CheckCodeTextWatcher implements TextWatcher {
    private final UserSetPasswordActivity activity;

    CheckCodeTextWatcher(UserSetPasswordActivity activity) {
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
        SetPasswordTextWatcher.updateSubmit(activity);
    }
}
