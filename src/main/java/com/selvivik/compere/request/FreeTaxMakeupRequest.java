/*
 * Requests the channel data for the duty-free makeup screen under the getChannelDataByIdNew action
 * and hands the outcome to receivers through the inherited post call. One MessageBean, tagged with
 * the caller's orderTag, is created per call and captured by both callbacks, so the same bean is
 * posted whether the request succeeds, fails the response check or errors.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.FreeTaxMakeupDataBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 免税美妆频道接口
 */

public class FreeTaxMakeupRequest extends BaseRequest {
    private final String TAG = "TodayNewGoodsRequest";

    /**
     * 获取免税美妆频道数据
     */
    public void getData(Map<String, String> params, final String orderTag) {
        final MessageBean messageBean = new MessageBean(orderTag);
        executeString("getChannelDataByIdNew", params, orderTag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                // setObj runs only when checkResponseCode accepts the response; otherwise the bean
                // is posted without a parsed FreeTaxMakeupDataBean, and receivers must handle that
                // case.
                if (messageBean.checkResponseCode(response)) {
                    FreeTaxMakeupDataBean dataBean = JsonUtil.fromJson(messageBean.getInfo(), FreeTaxMakeupDataBean.class);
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
