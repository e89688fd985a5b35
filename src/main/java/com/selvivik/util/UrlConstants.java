/*
 * BASE_URL takes the value of CommonConfig.SERVER_URL, so page links point to the same server as
 * the API.
 */
package com.selvivik.util;

import com.selvivik.compere.base.CommonConfig;

/**
 * 网页地址的公共前缀，和接口使用同一个服务器地址（CommonConfig.SERVER_URL）。
 */
public class UrlConstants {
    public static final String BASE_URL = CommonConfig.SERVER_URL;
}
