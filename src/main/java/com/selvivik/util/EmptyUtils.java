/*
 * Adds isBlank as another name for StringUtil's isEmpty check.
 */
package com.selvivik.util;

/**
 * 判空（同 StringUtil）。
 */
public class EmptyUtils extends StringUtil {

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }
}
