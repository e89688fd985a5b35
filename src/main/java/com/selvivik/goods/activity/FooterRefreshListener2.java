package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up on the flash-sale list, which always comes whole: only ends the refresh.
 */
class FooterRefreshListener2 implements PullToRefreshView.OnFooterRefreshListener {

    FooterRefreshListener2(SeckillChannelActivity activity) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        view.finishFooterRefresh();
    }
}
