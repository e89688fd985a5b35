/*
 * Follows and unfollows a brand through addFavoriteBrand and removeFavoriteBrand. Each method
 * sends the caller's params and reports back through a MessageBean tagged by the caller, and
 * neither attaches an obj. On success the bean goes to mEventBus.c, while on error it goes through
 * post, so the two outcomes leave by different calls.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 关注品牌 Request
 */
public class FocusBrandRequest extends BaseRequest {

    private final String TAG = "FocusBrandRequest";

    public FocusBrandRequest() {
    }

    /**
     * 关注某品牌
     *
     * @param params
     */
    public void focus(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);
        executeString("addFavoriteBrand", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "focus:" + response);

                // Whatever checkResponseCode returns, the bean is handed on with no obj.
                if (bean.checkResponseCode(response)) {
                }

                mEventBus.c(bean);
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
     * 取消关注某品牌
     *
     * @param params
     */
    public void removeFocus(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);
        executeString("removeFavoriteBrand", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "removeFocus:" + response);

                // removeFocus mirrors focus: the bean handling is the same, and only the endpoint
                // and the log label differ.
                if (bean.checkResponseCode(response)) {
                }

                mEventBus.c(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG, "请求异常");
                post(bean);
            }
        });
    }

}
