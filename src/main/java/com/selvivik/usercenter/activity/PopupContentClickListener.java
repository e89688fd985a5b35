/*
 * Hides the comment page's popup whenever the view this listener is attached to is clicked.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

/**
 * 点弹出框外的遮罩：关闭弹出框。
 */
class PopupContentClickListener implements View.OnClickListener {
    private final UserOrderCommentGoodsActivity activity;

    PopupContentClickListener(UserOrderCommentGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hidePopupView();
    }
}
