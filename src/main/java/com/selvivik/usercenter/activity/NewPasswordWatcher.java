/*
 * Watches a new-password field on either of two pages. Each constructor sets exactly one activity
 * field. afterTextChanged uses whichever field is non-null to toggle that page's clear button and
 * re-check its submit button.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 新密码输入监听（修改密码页和找回密码页共用）：控制清除按钮和提交按钮的状态。
 */
class NewPasswordWatcher implements TextWatcher {
    /**
     * Set only by the first constructor; null when built for the find-password page.
     */
    private ModifyPasswordActivity modifyActivity;
    private UserFindPasswordInputActivity findActivity;

    NewPasswordWatcher(ModifyPasswordActivity activity) {
        this.modifyActivity = activity;
    }

    NewPasswordWatcher(UserFindPasswordInputActivity activity) {
        this.findActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the button's space in the layout; any character, even a space, counts as
        // input.
        int visibility = TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE;
        if (modifyActivity != null) {
            modifyActivity.clearNewButton.setVisibility(visibility);
            modifyActivity.updateConfirmButton();
        } else {
            findActivity.clearSetPassView.setVisibility(visibility);
            // Delegates the submit-button check to the static
            // ConfirmPasswordWatcher.updateSetButton.
            ConfirmPasswordWatcher.updateSetButton(findActivity);
        }
    }
}
