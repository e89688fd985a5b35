package com.selvivik.util;

/**
 * 旧版页面的日志（同 LogUtil）。
 */
public class Logger extends LogUtil {
}
