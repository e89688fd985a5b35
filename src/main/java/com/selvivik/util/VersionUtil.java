package com.selvivik.util;

/**
 * 旧版页面读取版本名（同 AppVersionUtil）。
 */
public class VersionUtil extends AppVersionUtil {
}
