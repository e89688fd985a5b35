package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the brand hall: banner and goods are loaded again from the first page.
 */
class BrandChannelHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final BrandChannelActivity activity;

    BrandChannelHeaderRefreshListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.pageIndex = 1;
        activity.noMore = false;
        activity.dataLoaded = false;
        activity.refreshData();
        view.finishHeaderRefresh();
    }
}
