package com.selvivik.message.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 有新消息或消息状态变了：重新读取未读个数
 */
class CountHandler extends Handler {
    private final MyMessageActivity activity;

    CountHandler(MyMessageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadCounts();
    }
}
