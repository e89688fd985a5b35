package com.selvivik.message.activity;

import android.app.Activity;
import android.view.View;

/**
 * 公告详情的返回：关闭页面
 */
class ReturnClickListener implements View.OnClickListener {
    private final Activity activity;

    ReturnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
