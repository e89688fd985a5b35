/*
 * Shows the image at MainActivity's attentionUrl in its activityIcon, with the attention menu
 * selector drawable passed along. Both fields are read when run() executes.
 */
package com.selvivik.goods.activity;

import com.selvivik.R;
import com.selvivik.util.ImageDisplayUtil;

/**
 * 加载“我的关注”上方的活动图标（服务器下发的图标地址）
 */
class ActivityIconRunnable implements Runnable {
    private final MainActivity activity;

    ActivityIconRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageDisplayUtil.display(activity.activityIcon, activity.attentionUrl, R.drawable.selector_bottom_menu_attention);
    }
}
