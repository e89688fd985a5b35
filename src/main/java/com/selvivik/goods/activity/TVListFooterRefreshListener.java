/*
 * Handles a pull-up on the TV list by ending the footer refresh and, when an earlier day exists,
 * selecting it after a short delay.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up on the TV list: moves to the day before, if there is one.
 */
class TVListFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final TVListActivity activity;

    TVListFooterRefreshListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        view.finishFooterRefresh();
        // A current index above firstIndex means there is an earlier day; on the first day, the
        // pull only ends the refresh.
        if (activity.calendarState.currentIndex > activity.calendarState.firstIndex) {
            // The 200 ms delay lets the refresh animation finish before the list changes day.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.selectPreviousDay();
                }
            }, 200L);
        }
    }
}
