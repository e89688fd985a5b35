/*
 * Checks text against regular expressions, such as the coupon code pattern.
 */
package com.selvivik.util;

import java.util.regex.Pattern;

/**
 * 输入格式检查（优惠券券码）。
 */
public class ValidateUtils {
    /** 券码：6-20 位字母或数字。 */
    public static final String COUPON_CODE = "^[A-Za-z0-9]{6,20}$";
    public static final String COUPON_CODE_REGEX = COUPON_CODE;

    public static boolean matches(String regex, String text) {
        // null never matches. Pattern.matches tests the whole text: "AB12CD" matches COUPON_CODE,
        // but the four-character "AB12" does not.
        return text != null && Pattern.matches(regex, text);
    }
}
