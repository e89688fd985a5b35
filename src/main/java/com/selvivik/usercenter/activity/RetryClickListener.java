/*
 * On click, calls the activity's loadUserInfo again to retry after a network failure.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

/**
 * 网络异常页的"刷新"：重新获取提货券页面地址。
 */
class RetryClickListener implements View.OnClickListener {
    private final UserCenterTakeExchangeCouponActivity activity;

    RetryClickListener(UserCenterTakeExchangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUserInfo();
    }
}
