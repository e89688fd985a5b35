/*
 * Loads the channel data for the quick-charge department-store screen through the
 * getChannelDataByIdNew action, the same action the duty-free makeup request uses, and maps the
 * info part into SupermarketDataBean. A MessageBean tagged with orderTag is captured by both
 * callbacks and posted from whichever one runs.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SupermarketDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 快充百货接口
 */

public class HouseHoldRequest extends BaseRequest {
    private final String TAG = "HouseHoldRequest";

    /**
     * 获取快充百货接口
     */
    public void getData(Map<String, String> params, final String orderTag) {
        final MessageBean messageBean = new MessageBean(orderTag);
        executeString("getChannelDataByIdNew", params, orderTag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                // Parsing happens only after checkResponseCode accepts the response; the error
                // callback below posts the same bean with no SupermarketDataBean set.
                if (messageBean.checkResponseCode(response)) {
                    SupermarketDataBean dataBean = JsonUtil.fromJson(messageBean.getInfo(), SupermarketDataBean.class);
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
