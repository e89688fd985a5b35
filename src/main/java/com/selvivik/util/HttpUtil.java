package com.selvivik.util;

import java.util.HashMap;

/**
 * 旧版页面的同步接口调用（同 NetworkUtil）：POST 到 CommonConfig.SERVER_URL + 接口名 + ".ugo"，
 * 在后台线程中等待应答，返回应答文本（旧版应答：info / code，出错时 err_no、err_msg），失败返回 null。
 */
public class HttpUtil extends NetworkUtil {

    public static String requestPost(String name, HashMap<String, String> params) {
        return sendRequest(name, params);
    }
}
