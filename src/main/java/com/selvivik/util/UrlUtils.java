/*
 * Builds a query string from a map and joins it onto a URL, with appendParams and buildUrl sharing
 * buildParams.
 */
package com.selvivik.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 页面地址的参数拼接：key=value 以 & 相连，值按 UTF-8 编码。
 */
public class UrlUtils {

    /**
     * params must not be null, because its entrySet is read directly. Pairs follow the map's
     * iteration order.
     */
    public static String buildParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Unlike UrlParams, keys are appended without encoding. Only values go through
            // URLEncoder.
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /** 在地址后追加参数：地址已有 "?" 时以 "&" 相连 */
    public static String appendParams(String url, Map<String, String> params) {
        String query = buildParams(params);
        // An empty map produces no query, so the URL is returned unchanged and no '?' is added.
        if (query.length() == 0) {
            return url;
        }
        // For example, "a?x=1" with {y: "2"} gives "a?x=1&y=2". url must not be null here.
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
