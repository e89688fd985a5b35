package com.selvivik.goods.activity;

import android.widget.AbsListView;

/**
 * Scrolling the TV list: the drag mark clears when the list rests, and the page keeps track of
 * whether the programme on air is in sight.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final TVListActivity activity;

    ListScrollListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.isLoading = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.updateSelectedVisible(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
