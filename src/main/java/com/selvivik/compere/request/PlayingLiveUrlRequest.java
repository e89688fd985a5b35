/*
 * Two calls fetch short string values for live playback: getCurrentGoodsId asks
 * GET_CURRET_LIVE_GOOD and getInfo asks GETLIVEURL. Both take the same path: log the raw reply,
 * run checkResponseCode, read the reply's top-level "info" field as a string, set it as the bean's
 * object, then post the bean. Unlike the other request classes, the reply is parsed here directly,
 * not through getInfo and JsonUtil.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 描述:获取正在播放的直播地址
 */
public class PlayingLiveUrlRequest extends BaseRequest {
    public static final String TAG = "PlayingLiveUrlRequest";


    /**
     * The object set on the posted bean is a String taken as is from the reply's "info" field, not
     * a parsed bean class.
     */
    public void getCurrentGoodsId(Map<String,String> map, String appName) {
        final MessageBean bean = new MessageBean(appName);

        executeString(RequestUrlConst.GET_CURRET_LIVE_GOOD, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "response" + response);
                if (bean.checkResponseCode(response)) {
                    try {
                        // init throws JSONException on malformed text, and getString throws it
                        // when "info" is absent. The catch only prints the trace, so the post
                        // below still runs, with no object set.
                        JSONObject json = NBSJSONObjectInstrumentation.init(response);
                        String currentLiveUrl = json.getString("info");
                        bean.setObj(currentLiveUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sits outside the if and the try, so a reply that fails the check or the parse
                // still reaches post, just without an object.
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG, "请求异常");
                post(bean);
            }
        });
    }

    /**
     * 直播商品地址
     * @param params
     * @param appName
     */
    public void getInfo(Map<String, String> params, String appName) {
        // Mirrors getCurrentGoodsId against GETLIVEURL. The "info" string becomes the bean's
        // object under the local name code.
        final MessageBean message = new MessageBean(appName);
        executeString(RequestUrlConst.GETLIVEURL, params, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getCode" + response);
                if (message.checkResponseCode(response)) {
                    try {
                        JSONObject json = NBSJSONObjectInstrumentation.init(response);
                        String code = json.getString("info");
                        message.setObj(code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                post(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG, "请求异常");
                post(message);
            }
        });
    }

}
