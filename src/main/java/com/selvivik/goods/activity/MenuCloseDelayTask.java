/*
 * Runnable for the home screen. It closes the sliding menu if open. Only when isFromAction is set,
 * channels exist and the indicator is bound to its pager does it select chooseItem.
 */
package com.selvivik.goods.activity;

import com.selvivik.compere.utils.AccessValueUtils;

/**
 * 侧滑菜单打开时收到的跳转：关闭菜单后切换到指定频道
 */
class MenuCloseDelayTask implements Runnable {
    private final HomeActivity activity;

    MenuCloseDelayTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.slidingMenu.isMenuShowing()) {
            activity.slidingMenu.toggle();
        }
        if (activity.isFromAction && !AccessValueUtils.verifyNullOrEmptyList(activity.channelList)
                && activity.tabIndicator.isBoundViewPager()) {
            activity.tabIndicator.setCurrentItem(activity.chooseItem);
        }
    }
}
