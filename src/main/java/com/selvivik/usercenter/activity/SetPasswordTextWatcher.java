/*
 * Toggles the set-password clear button after each edit and enables submit only when the code,
 * password and confirm fields all have text.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册设置密码页密码输入监听：验证码、密码、确认密码都输入后才能提交。
 */
class SetPasswordTextWatcher implements TextWatcher {
    final UserSetPasswordActivity activity;

    SetPasswordTextWatcher(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it can be called with only an activity; spaces count as content, because the text
     * is not trimmed.
     */
    static void updateSubmit(UserSetPasswordActivity activity) {
        activity.setSubmitEnabled(!TextUtils.isEmpty(activity.checkCodeInput.getText())
                && !TextUtils.isEmpty(activity.setPassInput.getText())
                && !TextUtils.isEmpty(activity.confirmPassInput.getText()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearSetPassView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
        updateSubmit(activity);
    }
}
