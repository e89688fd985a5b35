package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the TV list: today's programme is loaded again; an earlier day moves on to the
 * next day.
 */
class TVListHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final TVListActivity activity;

    TVListHeaderRefreshListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (activity.calendarState.currentIndex == activity.calendarState.todayIndex) {
            activity.loadLiveGoods(activity.days.get(activity.calendarState.currentIndex));
        } else {
            view.finishHeaderRefresh();
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.selectNextDay();
                }
            }, 200L);
        }
    }
}
