/*
 * Reloads the home channel list through homeFragment, but only while the activity's needRefresh
 * flag is set and the fragment exists; otherwise it does nothing.
 */
package com.selvivik.goods.activity;

/**
 * 待执行的首页刷新：needRefresh 置位时刷新首页内容
 */
class PendingRefreshRunnable implements Runnable {
    private final MainActivity activity;

    PendingRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.needRefresh && activity.homeFragment != null) {
            activity.homeFragment.requestChannelList();
        }
    }
}
