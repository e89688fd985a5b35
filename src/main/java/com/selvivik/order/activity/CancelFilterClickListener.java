/*
 * Click handler for the checkout split-window screen: any tap delegates to the activity's
 * closeActivity.
 */
package com.selvivik.order.activity;

import android.view.View;

/**
 * 关闭结算分窗页面
 */
class CancelFilterClickListener implements View.OnClickListener {
    private final ShoppingCartSubmitFilterActivity activity;

    CancelFilterClickListener(ShoppingCartSubmitFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
