/*
 * Loads the home page data from getHomePgeNew, parses info into a ComprehensiveDataBean and posts
 * it to listeners in a MessageBean keyed by the caller's tag. An error response posts the same
 * bean without data.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.ComprehensiveDataBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class ComprehensiveRequest extends BaseRequest {

    private final String TAG = "ComprehensiveRequest";

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);

        executeString("getHomePgeNew", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "首页返回数据:" + response);
                if (bean.checkResponseCode(response)) {
                    ComprehensiveDataBean data = JsonUtil.fromJson(bean.getInfo(), ComprehensiveDataBean.class);
                    // processData is called only when parsing produced an object, but setObj still
                    // runs, so a null result is attached as it is.
                    if (data != null) data.processData();
                    bean.setObj(data);
                }

                post(bean);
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
