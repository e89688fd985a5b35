/*
 * Turns share-result messages into UI actions on the main thread. Code 1 continues with the Weibo
 * share, codes 2 to 5 show a success toast, and code 6 shows the attached text as a failure toast.
 */
package com.selvivik.usercenter.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvivik.util.ToastUtil;

/**
 * 邀请页的分享结果（ShareSDK 回调发来）：微博授权完成后接着分享，分享成功或失败给出提示。
 * 消息：1 微博授权完成，2 微博分享成功，3 微信好友，4 朋友圈，5 QQ，6 分享出错（obj 为提示文字）。
 */
class MessageHandler extends Handler {
    private final UserCenterInviteActivity activity;

    MessageHandler(UserCenterInviteActivity activity) {
        // Bound to the main looper, so messages sent from callbacks on other threads are handled
        // on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden for every message, including unknown codes.
        activity.hideLoading();
        switch (msg.what) {
            case 1:
                activity.shareToSinaWeibo();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                ToastUtil.show(activity, "分享成功");
                break;
            case 6:
                // Falls back to the default failure text when no object is attached.
                ToastUtil.show(activity, msg.obj != null ? msg.obj.toString() : "分享失败");
                break;
            default:
                break;
        }
    }
}
