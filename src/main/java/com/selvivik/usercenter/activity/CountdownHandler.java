/*
 * Runs the get-code countdown on the count stored in the activity. It reaches the button and count
 * only through button, seconds and setSeconds, so overriding those three points the same handler
 * at another page's fields.
 */
package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.selvivik.R;

/**
 * 找回密码页（子类：注册设置密码页）获取验证码按钮的倒计时：消息 8 开始，10 每秒一次，-1 结束并恢复按钮。
 */
class CountdownHandler extends Handler {
    private final UserFindPasswordInputActivity activity;

    CountdownHandler(UserFindPasswordInputActivity activity) {
        this.activity = activity;
    }

    TextView button() {
        return activity.getCodeButton;
    }

    int seconds() {
        return activity.countdown;
    }

    void setSeconds(int seconds) {
        activity.countdown = seconds;
    }

    @Override
    public void handleMessage(Message msg) {
        TextView button = button();
        // With a count of 60, message 8 shows 60, stores 59 and schedules 10. Each 10 shows the
        // count and then decrements it. After 0 is shown, the count becomes -1, and message -1
        // follows a second later.
        if (msg.what == 8) {
            sendEmptyMessageDelayed(10, 1000);
            button.setText(seconds() + "秒后重新获取");
            button.setClickable(false);
            button.setBackgroundResource(R.drawable.check_code_unenabled);
            setSeconds(seconds() - 1);
        } else if (msg.what == 10) {
            button.setText(seconds() + "秒后重新获取");
            setSeconds(seconds() - 1);
            if (seconds() == -1) {
                sendEmptyMessageDelayed(-1, 1000);
            } else {
                sendEmptyMessageDelayed(10, 1000);
            }
        } else if (msg.what == -1) {
            // Dropping pending 8 and 10 messages keeps an old tick from relabeling the restored
            // button.
            removeMessages(8);
            removeMessages(10);
            setSeconds(0);
            button.setText("");
            button.setBackgroundResource(R.drawable.icon_get_code);
            button.setTag("get");
            button.setClickable(true);
        }
    }
}
