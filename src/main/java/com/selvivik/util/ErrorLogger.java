/*
 * Adds record as another name for LogUtil's error logging.
 */
package com.selvivik.util;

/**
 * 旧版页面记录接口应答的异常（同 LogUtil）。
 */
public class ErrorLogger extends LogUtil {

    public static void record(String tag, String msg) {
        error(tag, msg);
    }
}
