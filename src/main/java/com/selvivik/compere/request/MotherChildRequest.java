/*
 * Fetches mother-and-child channel data from the GET_CHANNEL_DATA_BY_ID_NEW endpoint and hands the
 * result to post as a MessageBean tagged with appName. A parsed MotherChildDataBean is attached
 * only when checkResponseCode accepts the reply. Rejected replies and Volley errors post the same
 * bean without it.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.MotherChildDataBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 描述：母婴专区请求类
 */
public class MotherChildRequest extends BaseRequest {
    private final String TAG = "MotherChildRequest";

    /**
     * 获取母婴专区数据
     * @param map
     * @param appName
     */
    public void getData(Map<String, String> map, String appName) {
        // Created before the call and captured by both listeners, so the success path and the
        // error path both post this one bean.
        final MessageBean bean = new MessageBean(appName);
        executeString(RequestUrlConst.GET_CHANNEL_DATA_BY_ID_NEW, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getData:"+response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), MotherChildDataBean.class));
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
