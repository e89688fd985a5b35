/*
 * Extends StringUtil's emptiness test with HTML text in two colours and a filter that removes
 * characters outside the Basic Multilingual Plane. isBlank and isNullOrEmpty are other names for
 * isEmpty, and the two build methods are other names for toTwoColorHtml.
 */
package com.selvivik.util;

/**
 * 字符串工具：判空（同 StringUtil）、两段不同颜色的 HTML 文字、评论内容过滤。
 */
public class StringUtils extends StringUtil {

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /** 两段文字各用一种颜色，供 Html.fromHtml 显示，如 "用户评价 " 灰色、"(3)" 黑色 */
    public static String toTwoColorHtml(String first, String second, String firstColor, String secondColor) {
        // For example, ("A", "B", "#999999", "#000000") gives <font color="#999999">A</font><font
        // color="#000000">B</font>. The arguments are inserted exactly as given.
        return "<font color=\"" + firstColor + "\">" + first + "</font><font color=\"" + secondColor + "\">"
                + second + "</font>";
    }

    public static String buildColoredHtml(String first, String second, String firstColor, String secondColor) {
        return toTwoColorHtml(first, second, firstColor, secondColor);
    }

    public static String buildColorText(String first, String second, String firstColor, String secondColor) {
        return toTwoColorHtml(first, second, firstColor, secondColor);
    }

    /** 去掉服务端存不下的字符（表情等基本平面以外的字符），其余原样保留 */
    public static String filterText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // A supplementary code point (a surrogate pair, such as many emoji) has charCount 2
            // and is dropped, so "a" + emoji + "b" becomes "ab". A lone surrogate has charCount 1
            // and is kept.
            if (Character.charCount(cp) == 1) {
                sb.append((char) cp);
            }
            // The loop advances by the code point's char count, so it never stops in the middle of
            // a pair.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
