/*
 * Loads the data behind getLast and reports it to listeners through a MessageBean carrying the
 * caller's tag, from both the success and the error callback.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.FinalSanppedUpDataBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 抢单详情 （填单）
 */
public class FinalSnappedUPRequest extends BaseRequest {

    private final String TAG = "FinalSnappedUPRequest";

    public FinalSnappedUPRequest() {
    }

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);
        executeString("getLast", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    // The parsed FinalSanppedUpDataBean becomes obj only after checkResponseCode
                    // accepts the response, and a null parse is attached as it is.
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), FinalSanppedUpDataBean.class));
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.i(TAG, "请求异常");
                // On a network error the bean is posted without obj, so listeners must tell
                // failure apart by the bean's contents rather than by a missing callback.
                post(bean);
            }
        });
    }


}
