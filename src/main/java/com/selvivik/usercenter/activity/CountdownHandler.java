package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Message;

import com.selvivik.R;

/**
 * 找回密码页获取验证码按钮的倒计时：消息 8 开始，10 每秒一次，-1 结束并恢复按钮。
 */
class CountdownHandler extends Handler {
    private final UserFindPasswordInputActivity activity;

    CountdownHandler(UserFindPasswordInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            sendEmptyMessageDelayed(10, 1000);
            activity.getCodeButton.setText(activity.countdown + "秒后重新获取");
            activity.getCodeButton.setClickable(false);
            activity.getCodeButton.setBackgroundResource(R.drawable.check_code_unenabled);
            activity.countdown--;
        } else if (msg.what == 10) {
            activity.getCodeButton.setText(activity.countdown + "秒后重新获取");
            if (--activity.countdown == -1) {
                sendEmptyMessageDelayed(-1, 1000);
            } else {
                sendEmptyMessageDelayed(10, 1000);
            }
        } else if (msg.what == -1) {
            removeMessages(8);
            removeMessages(10);
            activity.countdown = 0;
            activity.getCodeButton.setText("");
            activity.getCodeButton.setBackgroundResource(R.drawable.icon_get_code);
            activity.getCodeButton.setTag("get");
            activity.getCodeButton.setClickable(true);
        }
    }
}
