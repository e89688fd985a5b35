package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Message;

import com.selvivik.R;

/**
 * 注册设置密码页获取验证码按钮的倒计时：消息 8 开始，10 每秒一次，-1 结束并恢复按钮。
 */
class SetPasswordCountdownHandler extends Handler {
    private final UserSetPasswordActivity activity;

    SetPasswordCountdownHandler(UserSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            sendEmptyMessageDelayed(10, 1000);
            activity.getCodeView.setText(activity.countdownSeconds + "秒后重新获取");
            activity.getCodeView.setClickable(false);
            activity.getCodeView.setBackgroundResource(R.drawable.check_code_unenabled);
            activity.countdownSeconds--;
        } else if (msg.what == 10) {
            activity.getCodeView.setText(activity.countdownSeconds + "秒后重新获取");
            if (--activity.countdownSeconds == -1) {
                sendEmptyMessageDelayed(-1, 1000);
            } else {
                sendEmptyMessageDelayed(10, 1000);
            }
        } else if (msg.what == -1) {
            removeMessages(8);
            removeMessages(10);
            activity.countdownSeconds = 0;
            activity.getCodeView.setText("");
            activity.getCodeView.setBackgroundResource(R.drawable.icon_get_code);
            activity.getCodeView.setTag("get");
            activity.getCodeView.setClickable(true);
        }
    }
}
