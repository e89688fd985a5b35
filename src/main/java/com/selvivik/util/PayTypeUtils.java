package com.selvivik.util;

/**
 * 支付方式 id 对应的名称。
 */
public class PayTypeUtils {

    public static String getPayTypeName(int payId) {
        switch (payId) {
            case PayChannel.CASH_ON_DELIVERY:
                return "货到付款";
            case PayChannel.ALIPAY:
                return "支付宝";
            case PayChannel.WECHAT_PAY:
                return "微信支付";
            case PayChannel.UNION_PAY:
                return "银联支付";
            default:
                return "";
        }
    }
}
