/*
 * Maps a pay id to its display name by comparing it with AppConstants ids in a fixed order.
 */
package com.selvivik.util;

/**
 * 支付方式id对应的名称
 */
public class PayModeUtil {

    public static String getPayModeName(int payId) {
        if (payId == AppConstants.PAY_ID_CASH_ON_DELIVERY) {
            return "货到付款";
        } else if (payId == AppConstants.PAY_MODE_ALIPAY || payId == AppConstants.PAY_MODE_ALIPAY_WEB) {
            // The app and web Alipay ids both give this name.
            return "支付宝支付";
        } else if (payId == AppConstants.PAY_MODE_WECHAT) {
            return "微信支付";
        } else if (payId == AppConstants.PAY_MODE_UNIONPAY) {
            return "银联支付";
        } else if (payId == AppConstants.PAY_MODE_EHKING) {
            return "易汇金支付";
        }
        // Any id not matched above gets the generic online-payment name.
        return "在线支付";
    }
}
