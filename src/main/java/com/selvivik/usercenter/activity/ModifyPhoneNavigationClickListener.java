/*
 * Closes the phone-modification page when the navigation bar's return button is pressed; any other
 * button id is ignored.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 导航栏返回键：关闭页面。
 */
class ModifyPhoneNavigationClickListener extends NavigationLayout.OnNavigationClickListener {
    private final ModifyPhoneActivity activity;

    ModifyPhoneNavigationClickListener(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationClick(View v, int btnId) {
        if (btnId == NavigationLayout.BTN_RETURN) {
            activity.finish();
        }
    }
}
