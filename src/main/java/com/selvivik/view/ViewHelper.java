package com.selvivik.view;

/**
 * 旧版代码建的页面视图共用的应用环境（同 ActivityUtils）。
 */
public class ViewHelper extends ActivityUtils {
}
