/*
 * Posts a payment result to the calling page's handler: the message's what is the cancel code, and
 * its obj is a text naming the order.
 */
package com.selvivik.wxapi;

import android.app.Activity;
import android.os.Handler;

import com.selvivik.bean.PayInfoEntity;

/**
 * 微信支付（stand-in）：本机没有微信，付款不会完成。pay 总是得到未支付的结果（errCode -2，
 * 用户取消），经页面的 handler 提示。
 */
public class WxPayLauncher {

    /** 微信支付的结果码：用户取消（未支付） */
    public static final int ERR_USER_CANCEL = -2;

    private final Handler handler;
    private final PayInfoEntity payInfo;

    public WxPayLauncher(Activity activity, Handler handler, PayInfoEntity payInfo) {
        this.handler = handler;
        this.payInfo = payInfo;
    }

    public void pay() {
        // For order SK7001 the text is 订单 SK7001 未支付.
        handler.obtainMessage(ERR_USER_CANCEL, "订单 " + payInfo.getPayOrderBumber() + " 未支付").sendToTarget();
    }
}
