/*
 * Runnable on the main screen that closes an open sliding menu. It then checks that the home
 * fragment exists, has videoList set and a non-empty channel list. If so, it builds the fragment's
 * content when the indicator is unbound, switches to tab 1 and selects currentTab.
 */
package com.selvivik.goods.activity;

import com.selvivik.compere.utils.AccessValueUtils;

/**
 * 侧滑菜单打开时收到的跳转：关闭菜单后再选中首页中指定的频道
 */
class NewIntentRunnable implements Runnable {
    private final MainActivity activity;

    NewIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.slidingMenu != null && activity.slidingMenu.isMenuShowing()) {
            activity.slidingMenu.toggle();
        }
        if (activity.homeFragment != null && activity.homeFragment.videoList
                && !AccessValueUtils.verifyNullOrEmptyList(activity.homeFragment.channelList)) {
            // initContent runs first so setCurrentItem below acts on a bound pager.
            if (!activity.homeFragment.tabIndicator.isBoundViewPager()) {
                activity.homeFragment.initContent();
            }
            activity.selectTab(1);
            activity.homeFragment.tabIndicator.setCurrentItem(activity.homeFragment.currentTab);
        }
    }
}
