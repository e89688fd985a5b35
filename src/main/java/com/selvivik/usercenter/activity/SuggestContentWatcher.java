/*
 * Keeps the feedback screen's submit state in step with the content box, passing the current
 * content and contact text on each edit.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 意见反馈内容输入监听。
 */
class SuggestContentWatcher implements TextWatcher {
    private final UserCenterSuggestActivity activity;

    SuggestContentWatcher(UserCenterSuggestActivity activity) {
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
        // Both values are read fresh and trimmed, so input made only of spaces reaches
        // updateSubmitState as an empty string.
        activity.updateSubmitState(s.toString().trim(), activity.contactEditText.getText().toString().trim());
    }
}
