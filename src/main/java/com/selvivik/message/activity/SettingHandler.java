package com.selvivik.message.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * 提醒设置页的主线程 Handler
 */
class SettingHandler extends Handler {
    SettingHandler(MessageSettingActivity activity) {
        super(Looper.getMainLooper());
    }
}
