/*
 * Reloads the flash-sale list through loadSeckillList whenever the user pulls down on the list.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the flash-sale list: loads the list again.
 */
class SeckillChannelHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final SeckillChannelActivity activity;

    SeckillChannelHeaderRefreshListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadSeckillList();
    }
}
