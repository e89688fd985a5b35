/*
 * Runs the password reset for the find-password input screen. It shows the loading view, builds
 * the request from the screen's fields and sends it. The reply comes back later through the
 * activity's request tag.
 */
package com.selvivik.usercenter.activity;

import com.selvivik.compere.request.UserFindPassWordRequest;
import com.selvivik.util.PasswordEncoder;

import java.util.HashMap;

/**
 * 找回密码：按验证码重设密码（updatePwByCheckCode），结果在 "tag_user_findpasswordandinput_updatepw" 下返回。
 */
class SubmitPasswordTask implements Runnable {
    private final UserFindPasswordInputActivity activity;

    SubmitPasswordTask(UserFindPasswordInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", activity.userName);
        // The same userName value is sent under both the userName and mobile keys.
        params.put("mobile", activity.userName);
        // Only the new password is encoded. The check code is trimmed but the password is not, so
        // leading or trailing spaces stay part of it.
        params.put("passWord", PasswordEncoder.encode(activity.setPassInput.getText().toString()));
        params.put("checkCode", activity.checkCodeInput.getText().toString().trim());
        new UserFindPassWordRequest().updatePassWord(params,
                activity.addRequestTag("tag_user_findpasswordandinput_updatepw"));
    }
}
