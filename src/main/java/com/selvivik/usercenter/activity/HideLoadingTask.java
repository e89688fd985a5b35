/*
 * Wraps hideLoading in a Runnable so it can be posted to the main thread rather than run on the
 * caller's thread.
 */
package com.selvivik.usercenter.activity;

/**
 * 在主线程关闭邀请页的加载视图（分享回调可能来自其他线程）。
 */
class HideLoadingTask implements Runnable {
    private final UserCenterInviteActivity activity;

    HideLoadingTask(UserCenterInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
