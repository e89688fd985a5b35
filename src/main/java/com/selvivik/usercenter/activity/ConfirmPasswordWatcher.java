/*
 * Serves two pages: whichever constructor ran sets one of the two activity fields, and
 * afterTextChanged branches on which one is set. On both pages it toggles the clear button and
 * re-evaluates the submit button. The modify page uses its own method, and the find page uses
 * updateSetButton, which the check-code watcher also calls.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 确认密码输入监听（修改密码页和找回密码页共用）：控制清除按钮和提交按钮的状态。
 */
class ConfirmPasswordWatcher implements TextWatcher {
    private ModifyPasswordActivity modifyActivity;
    private UserFindPasswordInputActivity findActivity;

    ConfirmPasswordWatcher(ModifyPasswordActivity activity) {
        this.modifyActivity = activity;
    }

    ConfirmPasswordWatcher(UserFindPasswordInputActivity activity) {
        this.findActivity = activity;
    }

    /** 验证码、新密码、确认密码都已输入时才能提交。 */
    static void updateSetButton(UserFindPasswordInputActivity activity) {
        // The raw text is tested, so a field holding only spaces still counts as filled.
        activity.setSetPasswordButtonEnabled(!TextUtils.isEmpty(activity.checkCodeInput.getText())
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
        int visibility = TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE;
        // A null modify page means this instance came from the find-password constructor.
        if (modifyActivity != null) {
            modifyActivity.clearConfirmButton.setVisibility(visibility);
            modifyActivity.updateConfirmButton();
        } else {
            findActivity.clearConfirmPassView.setVisibility(visibility);
            updateSetButton(findActivity);
        }
    }
}
