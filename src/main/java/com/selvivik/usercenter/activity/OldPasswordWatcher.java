/*
 * After each edit of the old-password field, shows or hides its clear button and asks the activity
 * to re-check the confirm button.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 修改密码页原密码输入监听。
 */
class OldPasswordWatcher implements TextWatcher {
    private final ModifyPasswordActivity activity;

    OldPasswordWatcher(ModifyPasswordActivity activity) {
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
        // Not trimmed, so a field holding only spaces still shows the clear button; INVISIBLE
        // keeps its layout space.
        activity.clearOldButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
        activity.updateConfirmButton();
    }
}
