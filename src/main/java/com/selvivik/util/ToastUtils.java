package com.selvivik.util;

/**
 * 旧版页面的提示（同 ToastUtil）。
 */
public class ToastUtils extends ToastUtil {
}
