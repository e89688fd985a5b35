/*
 * Loads today's new goods channel through "getChannelDataByIdNew" and posts a MessageBean tagged
 * with cmd in every case. When checkResponseCode accepts the response, the info payload is parsed
 * into a TodayNewGoodsDataBean and set as the bean's object; otherwise, and on a network error,
 * the bean is posted without one.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.TodayNewGoodsDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 今日新品
 */
public class TodayNewGoodsRequest extends BaseRequest {
    private final String TAG = "TodayNewGoodsRequest";

    public void getData(Map<String, String> map, final String cmd){
        final MessageBean bean = new MessageBean(cmd);
        executeString("getChannelDataByIdNew", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    // Shares the interface with SupermarketRequest and differs only in the bean
                    // class chosen here, so the data returned depends on what the caller passes
                    // in.
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), TodayNewGoodsDataBean.class));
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
