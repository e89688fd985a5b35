/*
 * Sends the navigation bar's return button to the comment page's handleBackPress instead of
 * finishing directly; other button ids do nothing.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 导航栏返回键：评价未完成时先询问是否保存。
 */
class NavigationListener extends NavigationLayout.OnNavigationClickListener {
    private final UserOrderCommentGoodsActivity activity;

    NavigationListener(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationClick(View v, int btnId) {
        if (btnId == NavigationLayout.BTN_RETURN) {
            activity.handleBackPress();
        }
    }
}
