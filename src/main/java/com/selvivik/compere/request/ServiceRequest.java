/*
 * Wraps two customer-service calls, "encodeValueByWebHome" and "getOnlineCustomerInfo", that share
 * one pattern: each builds a MessageBean tagged with cmd, and both its success and error listeners
 * post it. Neither parses the payload; when checkResponseCode accepts the response the raw info
 * string itself becomes the bean's object, so receivers read it as a String.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 客服接口类
 */
public class ServiceRequest extends BaseRequest {
    public static final String TAG = "ServiceRequest";

    /**
     * web接口请求
     * @param map
     * @param cmd
     */
    public void encode_web(Map<String, String> map, final String cmd) {
        final MessageBean bean = new MessageBean(cmd);
        executeString("encodeValueByWebHome", map, cmd,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG, "getScore" + response);
                        if (bean.checkResponseCode(response)) {
                            // The info string is stored unparsed; a rejected or failed response
                            // posts the bean with no object set.
                            bean.setObj(bean.getInfo());
                        }
                        post(bean);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.i(TAG, "请求异常");
                        post(bean);
                    }
                });
    }

    /**
     * 有人工在线请求
     */
    public void getOnlineInfo(Map<String, String> map, final String cmd) {
        final MessageBean bean = new MessageBean(cmd);
        executeString("getOnlineCustomerInfo", map, cmd,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG, "getOnlineInfo" + response);
                        if (bean.checkResponseCode(response)) {
                            // Same handling as encode_web; the two calls differ only in interface
                            // name and log label, so a receiver tells them apart by cmd.
                            bean.setObj(bean.getInfo());
                        }
                        post(bean);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.i(TAG, "请求异常");
                        post(bean);
                    }
                });
    }
}
