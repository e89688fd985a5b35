/*
 * Requests patch information from GET_PATCH_INFO with the caller's params and posts the outcome as
 * a MessageBean tagged with appName. When checkResponseCode accepts the reply, the string returned
 * by getInfo is parsed into a PatchBean and set as the bean's object. Otherwise, and on any Volley
 * error, the bean is posted with no object set.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.PatchBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.HashMap;

/**
 * 描述：补丁信息请求类
 */
public class PatchRequest extends BaseRequest{


    /**
     * 获取补丁信息
     * @param params
     * @param appName
     */
    public void getInfo(HashMap<String, String> params, String appName) {
        final MessageBean message = new MessageBean(appName);
        executeString(RequestUrlConst.GET_PATCH_INFO, params, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i("PatchRequest", "请求成功:" + response);
                if (message.checkResponseCode(response)) {
                    message.setObj(JsonUtil.fromJson(message.getInfo(), PatchBean.class));
                }
                post(message);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i("PatchRequest", "请求异常");
                post(message);
            }
        });
    }


}
