/*
 * Sends the invoice screen's navigation back tap to onBackPressed, so it behaves like the system
 * back key.
 */
package com.selvivik.order.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * 选择发票页面的导航栏返回
 */
class NavigationBackListener extends NavigationLayout.NavigationListener {
    private final ChooseInvoiceActivity activity;

    NavigationBackListener(ChooseInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View backView) {
        activity.onBackPressed();
    }
}
