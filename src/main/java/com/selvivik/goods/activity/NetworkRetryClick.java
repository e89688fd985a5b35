/*
 * Click listener that checks connectivity on every tap. While offline a tap does nothing and the
 * no-network layout stays shown.
 */
package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.util.NetworkUtil;

/**
 * 无网络页面点击重试：网络已恢复时隐藏提示并重新请求频道列表
 */
class NetworkRetryClick implements View.OnClickListener {
    private final HomeActivity activity;

    NetworkRetryClick(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isConnected(activity)) {
            // The layout is hidden before the request, so it is already gone while the channel
            // list loads.
            activity.networkLayout.setVisibility(View.GONE);
            activity.requestChannelList();
        }
    }
}
