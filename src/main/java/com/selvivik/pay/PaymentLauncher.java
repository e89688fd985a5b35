/*
 * Handles a payment request without completing any payment. pay posts a message with the order
 * number to the page's handler and then calls the callback's onPayFailure with RESULT_UNPAID.
 * Nothing in this class calls onPaySuccess.
 */
package com.selvivik.pay;

import android.app.Activity;
import android.os.Handler;

import com.selvivik.bean.PayInfoEntity;

/**
 * 支付宝支付（stand-in）：本机没有支付宝，付款不会完成。pay 总是得到未支付的结果
 * （resultStatus 6001，用户中途取消），交给回调的 onPayFailure，并经页面的 handler 提示。
 */
public class PaymentLauncher {

    /** 支付宝的结果码：用户中途取消（未支付） */
    public static final String RESULT_UNPAID = "6001";

    public interface PaymentCallback {
        void onPaySuccess(String resultStatus);

        void onPayFailure(String resultStatus);
    }

    private final PayInfoEntity payInfo;
    private final Handler handler;

    public PaymentLauncher(Activity activity, PayInfoEntity payInfo, Handler handler) {
        this.payInfo = payInfo;
        this.handler = handler;
    }

    public void pay(PaymentCallback callback) {
        // The message, with what 0 and the text as obj, is queued on the handler, so the handler
        // may process it after onPayFailure has returned.
        handler.obtainMessage(0, "订单 " + payInfo.getPayOrderBumber() + " 未支付").sendToTarget();
        callback.onPayFailure(RESULT_UNPAID);
    }
}
