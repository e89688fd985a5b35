/*
 * Watches the login user-name box and toggles its clear button. It enables the login button only
 * when the password box also appears filled.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 登录页用户名输入监听：清除按钮兼作"已输入"标记，两个输入框都有内容时登录按钮才可用。
 */
class UserNameWatcher implements TextWatcher {
    private final UserLoginActivity activity;

    UserNameWatcher(UserLoginActivity activity) {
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
        // Emptiness is checked on the raw text, so spaces alone count as input.
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearUsernameView.setVisibility(View.INVISIBLE);
            // An empty user name always disables login, whatever the password state.
            activity.setLoginButtonEnabled(false);
        } else {
            activity.clearUsernameView.setVisibility(View.VISIBLE);
            // A visible password clear button is taken to mean the password box has text. If it is
            // hidden, the login button's enabled state is left unchanged.
            if (activity.clearPasswordView.getVisibility() == View.VISIBLE) {
                activity.setLoginButtonEnabled(true);
            }
        }
    }
}
