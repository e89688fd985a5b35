/*
 * Handles navigation back for any activity. UserOrderDetailsActivity goes through its own goBack,
 * and every other activity falls back to onBackPressed, so one listener serves several screens.
 */
package com.selvivik.order.activity;

import android.app.Activity;
import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 导航栏返回：订单详情按来源返回，其他页面按返回键处理
 */
class NavigationClickListener extends NavigationLayout.NavigationListener {
    private final Activity activity;

    NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View backView) {
        if (activity instanceof UserOrderDetailsActivity) {
            ((UserOrderDetailsActivity) activity).goBack();
        } else {
            activity.onBackPressed();
        }
    }
}
