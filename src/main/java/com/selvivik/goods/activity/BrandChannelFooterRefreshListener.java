package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up on the brand hall: loads the next page of new goods while there is one.
 */
class BrandChannelFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final BrandChannelActivity activity;

    BrandChannelFooterRefreshListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (!activity.noMore) {
            activity.loadBrandList();
        }
        view.finishFooterRefresh();
    }
}
