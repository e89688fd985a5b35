package com.selvivik.util;

/**
 * 旧版页面的视图测量（同 ViewUtil）。
 */
public class ViewUtils extends ViewUtil {
}
