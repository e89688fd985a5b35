/*
 * After each change to the check code, this asks ConfirmPasswordWatcher.updateSetButton to
 * recompute the set-password button of the find-password page. The confirm-password watcher runs
 * the same check.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 找回密码页验证码输入监听：三项都输入后才能提交。
 */
class CheckCodeWatcher implements TextWatcher {
    private final UserFindPasswordInputActivity activity;

    CheckCodeWatcher(UserFindPasswordInputActivity activity) {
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
        ConfirmPasswordWatcher.updateSetButton(activity);
    }
}
