/*
 * Closes the given activity either from a plain view click or from the navigation bar.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 返回按钮（普通按钮或导航栏返回键）：关闭页面。
 */
class BackClickListener extends NavigationLayout.OnNavigationClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    @Override
    public void onNavigationClick(View v, int btnId) {
        // Any other navigation button id falls through and does nothing.
        if (btnId == NavigationLayout.BTN_RETURN) {
            activity.finish();
        }
    }
}
