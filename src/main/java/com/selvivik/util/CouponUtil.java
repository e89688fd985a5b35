/*
 * Gives the older pages pattern names: the coupon pattern from ValidateUtils and an 11-digit
 * mobile pattern.
 */
package com.selvivik.util;

/**
 * 旧版页面的输入格式检查（同 ValidateUtils）：券码与手机号。
 */
public class CouponUtil extends ValidateUtils {
    public static final String COUPON_CODE_PATTERN = COUPON_CODE;
    /** 手机号：1 开头的 11 位数字 */
    public static final String MOBILE_PATTERN = "^1\\d{10}$";
}
