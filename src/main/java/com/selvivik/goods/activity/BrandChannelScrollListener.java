package com.selvivik.goods.activity;

import android.widget.AbsListView;

/**
 * When the brand hall shows its last row the next page is asked for, while there is one.
 */
class BrandChannelScrollListener implements AbsListView.OnScrollListener {
    final BrandChannelActivity activity;

    BrandChannelScrollListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !activity.noMore && activity.dataLoaded
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.loadBrandList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.onScrollChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
