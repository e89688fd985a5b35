/*
 * Gives one emptiness test for text and for the container types listed.
 */
package com.selvivik.util;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Map;

/**
 * 判空：null、空串（含全空白）、空集合、空 Map、空 JSONArray、空数组都算空。
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty: "  " trims to length 0.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // StringBuilder and other CharSequence values go through the same trim rule as String.
            return isEmpty(obj.toString());
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        if (obj instanceof Object[]) {
            return ((Object[]) obj).length == 0;
        }
        // Any other type, including primitive arrays such as int[] (which is not an Object[]), is
        // never empty.
        return false;
    }
}
