/*
 * Appends URL-encoded query parameters to a URL, taking an existing query into account.
 */
package com.selvivik.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlParams {

    /** The url with the parameters appended as an encoded query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        // A '?' already in the URL means a query is present, so the first new pair starts with
        // '&'. For example, "a?x=1" plus {y: "b c"} gives "a?x=1&y=b+c".
        char separator = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(separator).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // Keys and values are both encoded. A null becomes an empty string, so {k: null} gives
            // "k=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
