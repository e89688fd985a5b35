package com.selvivik.usercenter.activity;

import android.view.View;

/**
 * 弹出框退出动画结束后隐藏遮罩层。
 */
class DelayedHideTask implements Runnable {
    private final UserOrderCommentGoodsActivity activity;

    DelayedHideTask(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tooltipView.setVisibility(View.GONE);
        activity.tooltipView.setClickable(false);
    }
}
