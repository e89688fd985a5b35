/*
 * Checks that text is made only of CJK ideographs, Latin letters, digits, underscores or hyphens.
 */
package com.selvivik.util;

import java.util.regex.Pattern;

/**
 * 输入检查：只允许中英文、数字、'_'、'-'（昵称，以及注册和找回密码时的手机号输入框）。
 */
public class NicknameValidator {
    /**
     * Anchored with +, so an empty string or a space fails; "张三_01" passes.
     */
    private static final Pattern ALLOWED = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]+$");

    public static boolean isValid(String text) {
        return text != null && ALLOWED.matcher(text).matches();
    }
}
