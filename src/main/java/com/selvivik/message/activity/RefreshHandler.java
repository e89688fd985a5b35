package com.selvivik.message.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息列表的刷新：what 为消息类别，与本页类别相同时重新读取
 */
class RefreshHandler extends Handler {
    private final DiscountAndUgoNotifyMessageActivity activity;

    RefreshHandler(DiscountAndUgoNotifyMessageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.type) {
            activity.loadData();
        }
    }
}
