/*
 * Loads supermarket channel data from "getChannelDataByIdNew" and posts a MessageBean tagged with
 * cmd in every case, with a SupermarketDataBean attached only when checkResponseCode accepts the
 * response.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SupermarketDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class SupermarketRequest extends BaseRequest{
    private final String TAG = "SupermarketRequest";

    public void getData(Map<String, String> map, final String cmd){
        final MessageBean bean = new MessageBean(cmd);
        // TodayNewGoodsRequest calls the same interface name but parses into
        // TodayNewGoodsDataBean, so the data returned depends on what the caller passes in, not on
        // this class.
        executeString("getChannelDataByIdNew", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), SupermarketDataBean.class));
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
