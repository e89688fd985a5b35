/*
 * Runnable that sets the activity window background to the bundled main_launch_night drawable.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import com.selvivik.R;

/**
 * 没有服务器下发的夜晚开屏图时，使用本地的夜晚背景
 */
class NightLaunchRunnable implements Runnable {
    private final Activity activity;

    NightLaunchRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This replaces any window background set earlier.
        activity.getWindow().setBackgroundDrawableResource(R.drawable.main_launch_night);
    }
}
