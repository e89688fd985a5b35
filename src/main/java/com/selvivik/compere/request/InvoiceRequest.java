/*
 * Fetches the phone number used for electronic invoices through the getEleInvMobile action and
 * posts it to receivers as a plain String inside a MessageBean tagged with orderTag.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class InvoiceRequest extends BaseRequest {
    private final String TAG = "InvoiceRequest";


    public void getData(Map<String, String> params, final String orderTag) {
        final MessageBean messageBean = new MessageBean(orderTag);
        executeString("getEleInvMobile", params, orderTag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "获取发票电话号码返回数据:" + response);
                if (messageBean.checkResponseCode(response)) {
                    //获取电话号码
                    String mobile = JsonUtil.getJsonStr(messageBean.getInfo(),"mobile");
                    messageBean.setObj(mobile);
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
