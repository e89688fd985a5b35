/*
 * After each contact edit, this passes both the trimmed feedback text and the trimmed contact text
 * to updateSubmitState, so the activity decides the submit button from both fields together.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见反馈联系方式输入监听。
 */
class ContactWatcher implements TextWatcher {
    private final UserCenterSuggestActivity activity;

    ContactWatcher(UserCenterSuggestActivity activity) {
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
        activity.updateSubmitState(activity.contentEditText.getText().toString().trim(), s.toString().trim());
    }
}
