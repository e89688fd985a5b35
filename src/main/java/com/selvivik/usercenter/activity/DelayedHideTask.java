/*
 * Finds the ll_back_content view and hides its parent, also making that parent unclickable. If the
 * view is missing or its parent is not a View, nothing happens.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

import com.selvivik.R;

/**
 * 弹出框退出动画结束后隐藏遮罩层（弹层内容区 ll_back_content 所在的那一层）。
 */
class DelayedHideTask implements Runnable {
    private final UserOrderCommentGoodsActivity activity;

    DelayedHideTask(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View content = activity.findViewById(R.id.ll_back_content);
        if (content != null && content.getParent() instanceof View) {
            View overlay = (View) content.getParent();
            overlay.setVisibility(View.GONE);
            overlay.setClickable(false);
        }
    }
}
