package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up on the flash-sale list, which always comes whole: only ends the refresh.
 */
class SeckillChannelFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    SeckillChannelFooterRefreshListener(SeckillChannelActivity activity) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        view.finishFooterRefresh();
    }
}
