package com.selvivik.util;

/**
 * 旧版页面的空串判断（同 StringUtil）。
 */
public class StringUtils2 extends StringUtil {
}
