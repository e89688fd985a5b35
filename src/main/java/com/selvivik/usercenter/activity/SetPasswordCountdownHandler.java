/*
 * Gives CountdownHandler the register page's code button and seconds counter through three
 * overrides, so the counter is read from and written to the activity.
 */
package com.selvivik.usercenter.activity;

import android.widget.TextView;

/**
 * 注册设置密码页获取验证码按钮的倒计时：与找回密码页相同，按钮和秒数在本页。
 */
class SetPasswordCountdownHandler extends CountdownHandler {
    private final UserSetPasswordActivity activity;

    SetPasswordCountdownHandler(UserSetPasswordActivity activity) {
        // The parent constructor receives null; the overrides below supply this page's button and
        // counter instead.
        super(null);
        this.activity = activity;
    }

    @Override
    TextView button() {
        return activity.getCodeView;
    }

    @Override
    int seconds() {
        return activity.countdownSeconds;
    }

    @Override
    void setSeconds(int seconds) {
        activity.countdownSeconds = seconds;
    }
}
