/*
 * Bound to the main looper, so anything posted runs on the UI thread; it adds no message handling
 * of its own.
 */
package com.selvivik.goods.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * HomeActivity 的主线程 Handler，用来投递界面任务（开屏图、延迟切换频道）
 */
class ChannelHandler extends Handler {
    private final HomeActivity activity;

    ChannelHandler(HomeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
