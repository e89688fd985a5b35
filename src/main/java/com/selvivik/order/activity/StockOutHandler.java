/*
 * Bound to the main looper, so a background thread can post message 1 and have PayActivity close
 * its loading dialog and show the stock-out dialog.
 */
package com.selvivik.order.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提交订单线程发现赠品缺货时，在主线程弹出提示框（消息1）
 */
class StockOutHandler extends Handler {
    private final PayActivity activity;

    StockOutHandler(PayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and stockOutMessage must be non-null before message 1
        // is sent.
        if (msg.what == 1) {
            activity.loadingDialog.dismiss();
            activity.showStockOutDialog(activity.stockOutMessage.toString());
        }
    }
}
