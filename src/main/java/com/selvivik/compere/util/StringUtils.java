/*
 * Null-and-empty checks for strings and collections.
 */
package com.selvivik.compere.util;

/**
 * 字符串判断。
 */
public class StringUtils {
	/** null、空串或文字 "null" */
	public static boolean isEmpty(String s) {
		// The literal text "null", as it can arrive from a server, also counts as empty; a string
		// of spaces does not.
		return s == null || s.length() == 0 || "null".equals(s);
	}

	/** null 或没有元素 */
	public static boolean isEmpty(java.util.Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/** null 或只有空白 */
	public static boolean isBlank(String s) {
		// Whitespace-only strings count as blank.
		return s == null || s.trim().length() == 0;
	}
}
