package com.selvivik.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two envelopes the app's parsers read (stand-in server): the newer one
 * (action_status, data, error_code, show_err_msg; MessageBean.checkResponseCode(json, sign)) and
 * the older one (info on success, err_no and err_msg on failure; checkResponseCode(json)).
 */
public final class Reply {
    private Reply() {
    }

    /** Newer envelope, success: {"action_status":"OK","data":data}. */
    public static Map<String, Object> data(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action_status", "OK");
        m.put("data", data);
        return m;
    }

    /** Newer envelope, failure. */
    public static Map<String, Object> fail(String errorCode, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action_status", "FAIL");
        m.put("error_code", errorCode);
        m.put("show_err_msg", message);
        return m;
    }

    /** Older envelope, success: {"info":info}. */
    public static Map<String, Object> info(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info", info);
        return m;
    }

    /** Older envelope, failure: {"err_no":no,"err_msg":message}. */
    public static Map<String, Object> error(int errNo, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("err_no", errNo);
        m.put("err_msg", message);
        return m;
    }

    /** Thrown by an endpoint to answer with the given failure reply. */
    public static class Failure extends Exception {
        final Object reply;

        public Failure(Object reply) {
            super(String.valueOf(reply));
            this.reply = reply;
        }
    }

    /** A required parameter, or a newer-envelope failure naming it. */
    public static String need(Map<String, String> params, String name) throws Failure {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new Failure(fail("PARAM_MISSING", "缺少参数 " + name));
        }
        return v;
    }
}
