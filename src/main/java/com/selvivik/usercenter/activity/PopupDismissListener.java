/*
 * When the add-to-cart popup closes, restores full window alpha and clears the chosen style and
 * inventory.
 */
package com.selvivik.usercenter.activity;

import android.widget.PopupWindow;

import com.selvivik.util.WindowUtil;

/**
 * 加入购物车弹出框关闭：恢复背景亮度，清掉本次的选择。
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final AttentionHistoryActivity activity;

    PopupDismissListener(AttentionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowUtil.setBackgroundAlpha(activity, 1f);
        activity.selectedStyle = null;
        activity.inventory = null;
        // Quantity and count text go back to 1 together, with minus disabled and plus enabled to
        // match that starting count.
        activity.quantity = 1;
        activity.countText.setText("1");
        activity.subButton.setEnabled(false);
        activity.addButton.setEnabled(true);
    }
}
