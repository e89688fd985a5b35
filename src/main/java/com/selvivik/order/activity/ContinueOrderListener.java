/*
 * Handles the out-of-stock gift prompt for a submit thread that waits on the activity's stockLock.
 * Each button records whether the order was cancelled and then wakes every thread waiting on that
 * lock.
 */
package com.selvivik.order.activity;

import android.app.Dialog;
import android.view.View;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 赠品缺货提示：左键继续下单（不含缺货的赠品），右键返回购物车。两种选择都唤醒等待中的提交线程。
 */
class ContinueOrderListener extends DialogButtonListener {
    private final PayActivity activity;

    ContinueOrderListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
        activity.loadingDialog.show();
        resume(false);
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
        resume(true);
        activity.finish();
    }

    private void resume(boolean cancelled) {
        // The flag is written before notifyAll so the woken thread reads the user's choice; the
        // left button gives false and the right gives true.
        activity.orderCancelled = cancelled;
        synchronized (activity.stockLock) {
            activity.stockLock.notifyAll();
        }
    }
}
