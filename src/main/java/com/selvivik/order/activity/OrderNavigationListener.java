/*
 * Finishes the logistics screen directly when its navigation back button is tapped, without going
 * through onBackPressed.
 */
package com.selvivik.order.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 物流跟踪页面的导航栏返回
 */
class OrderNavigationListener extends NavigationLayout.NavigationListener {
    private final UserOrderLogisticsActivity activity;

    OrderNavigationListener(UserOrderLogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View backView) {
        activity.finish();
    }
}
