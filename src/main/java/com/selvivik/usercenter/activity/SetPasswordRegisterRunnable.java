/*
 * Shows loading, collects phone, password and verification code from the register page, and sends
 * the registration request under the activity's added tag.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.compere.request.UserRegisterRequest;
import com.selvivik.util.PasswordEncoder;

import java.util.HashMap;

/**
 * 注册新用户（userRegister），结果在 "tag_user_setpassword_register" 下返回；成功后页面自动登录。
 */
class SetPasswordRegisterRunnable implements Runnable {
    private final UserSetPasswordActivity activity;

    SetPasswordRegisterRunnable(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        String phone = activity.userPhoneView.getText().toString();
        HashMap<String, String> params = new HashMap<String, String>();
        // The phone number goes out as both the user name and the mobile.
        params.put("userName", phone);
        params.put("mobile", phone);
        // The password is encoded before sending and, unlike the verification code, is not
        // trimmed.
        params.put("passWord", PasswordEncoder.encode(activity.setPassInput.getText().toString()));
        params.put("checkCode", activity.checkCodeInput.getText().toString().trim());
        new UserRegisterRequest().register(params, activity.addRequestTag("tag_user_setpassword_register"));
    }
}
