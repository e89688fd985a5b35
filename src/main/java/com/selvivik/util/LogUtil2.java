package com.selvivik.util;

/**
 * 与 LogUtil 相同的日志输出，供使用此名的代码调用。
 */
public class LogUtil2 extends LogUtil {
}
