package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvivik.R;

/**
 * 修改昵称输入监听：有内容时显示清除按钮并启用确定按钮。
 */
class NicknameTextWatcher implements TextWatcher {
    private final ModifyNickNameActivity activity;

    NicknameTextWatcher(ModifyNickNameActivity activity) {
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
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        activity.clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        activity.confirmButton.setEnabled(hasText);
        activity.confirmButton.setBackgroundResource(hasText ? R.drawable.solid_f70800_to_c70800_corner_3dp
                : R.drawable.solid_d8d8d8_corners_3);
    }
}
