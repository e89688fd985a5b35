package com.selvivik.message.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 提醒设置页标题栏：返回关闭页面
 */
class NavigationClickListener extends NavigationLayout.OnNavigationClickListener {
    private final MessageSettingActivity activity;

    NavigationClickListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}
