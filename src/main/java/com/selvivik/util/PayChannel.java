/*
 * Gives names to payment ids; each one equals an AppConstants constant, so an id changes only
 * through AppConstants.
 */
package com.selvivik.util;

/**
 * 订单的支付方式 id（pay_id）。
 */
public class PayChannel {
    public static final int CASH_ON_DELIVERY = AppConstants.PAY_ON_DELIVERY;
    public static final int ALIPAY = AppConstants.PAY_MODE_ALIPAY;
    public static final int WECHAT_PAY = AppConstants.PAY_MODE_WECHAT;
    public static final int UNION_PAY = AppConstants.PAY_MODE_UNIONPAY;
}
