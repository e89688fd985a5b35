/*
 * When run, sets the given activity's window background to the bundled day launch image.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import com.selvivik.R;

/**
 * 没有服务器下发的白天开屏图时，使用本地的白天背景
 */
class DayLaunchRunnable implements Runnable {
    private final Activity activity;

    DayLaunchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getWindow().setBackgroundDrawableResource(R.drawable.main_launch_day);
    }
}
