/*
 * Fetches the data needed for an H5 share and reports a completed share back, each through a named
 * action on the inherited executeString. Both methods follow one pattern: a MessageBean tagged
 * with orderTag is captured by both callbacks, filled with an H5ShareBean only when
 * checkResponseCode accepts the response, and posted from whichever callback runs.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.H5ShareBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * H5分享
 */

public class H5ShareRequest extends BaseRequest {
    private final String TAG = "H5ShareRequest";


    /**
     * 获取需要分享的信息
     */
    public void getData(Map<String, String> params, final String orderTag) {
        final MessageBean messageBean = new MessageBean(orderTag);
        executeString("getH5SharingInfo", params, orderTag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (messageBean.checkResponseCode(response)) {
                    H5ShareBean dataBean = JsonUtil.fromJson(messageBean.getInfo(), H5ShareBean.class);
                    messageBean.setObj(dataBean);
                }
                post(messageBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors post the bean without an H5ShareBean set, so receivers must not
                // assume one is attached.
                LogUtil.i(TAG, "请求异常");
                post(messageBean);
            }
        });
    }


    /**
     * H5分享成功回调
     */
    public void h5SharingSuccess(Map<String, String> params, final String orderTag) {
        final MessageBean messageBean = new MessageBean(orderTag);
        // Sends the h5SharingSuccess action after a share; the reply is mapped into H5ShareBean
        // exactly as in getData, so both methods post the same kind of payload.
        executeString("h5SharingSuccess", params, orderTag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (messageBean.checkResponseCode(response)) {
                    H5ShareBean dataBean = JsonUtil.fromJson(messageBean.getInfo(), H5ShareBean.class);
                    messageBean.setObj(dataBean);
                }
                post(messageBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "请求异常");
                post(messageBean);
            }
        });
    }

}
