/*
 * Serves the goods search screen with two lookups that share one pattern: getHotWordBean reads hot
 * words from GET_SEARCH_WORDS into a HotWordBean, and getRelativeHotWordBean reads related words
 * from GET_RELATIVE_WORD into a RelHotWordBean. Each call makes its own MessageBean tagged with
 * appName and attaches the parsed object only when checkResponseCode accepts the reply. Both its
 * success and error listeners post that bean. The calls share no state beyond TAG, so they are
 * independent and need no ordering.
 */
package com.selvivik.compere.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.HotWordBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RelHotWordBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 描述：搜索商品页面的请求类
 */
public class SearchGoodsRequest extends BaseRequest{
    private final String TAG = "SearchGoodsRequest";

    /**
     * 获取搜索热词
     * @param map
     * @param appName
     */
    public void getHotWordBean(Map<String, String> map, String appName) {
        final MessageBean bean = new MessageBean(appName);
        // Passes Request.Method.GET explicitly, while getRelativeHotWordBean uses the overload
        // without a method argument, so the two lookups may go out with different HTTP methods.
        executeString(Request.Method.GET, RequestUrlConst.GET_SEARCH_WORDS, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getData:"+response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), HotWordBean.class));
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG,"请求异常");
                post(bean);
            }
        });
    }

    /**
     * 获取相关热词
     * @param map
     * @param appName
     */
    public void getRelativeHotWordBean(Map<String, String> map, String appName) {
        final MessageBean bean = new MessageBean(appName);
        executeString(RequestUrlConst.GET_RELATIVE_WORD, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs under the same "getData:" prefix as getHotWordBean, so the two replies can
                // be told apart in the log only by their content.
                LogUtil.i(TAG,"getData:"+response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), RelHotWordBean.class));
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG,"请求异常");
                post(bean);
            }
        });
    }

}
