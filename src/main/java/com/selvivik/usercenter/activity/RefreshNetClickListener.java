/*
 * Reloads the web page by calling the activity's loadPageContent when the refresh view is clicked.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

/**
 * 网络异常页的"刷新"：重新加载网页。
 */
class RefreshNetClickListener implements View.OnClickListener {
    private final CommonLoadUrlActivity activity;

    RefreshNetClickListener(CommonLoadUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPageContent();
    }
}
