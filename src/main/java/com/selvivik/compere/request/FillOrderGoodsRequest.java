/*
 * Fetches the goods list behind getNyuanGoodsList, parses info into a GoodsSummaryInfoBean and
 * posts it in a MessageBean tagged by the caller. The error callback posts the same bean with no
 * data.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 填单信息Request
 */
public class FillOrderGoodsRequest extends BaseRequest {
    private final String TAG = "FillOrderGoodsRequest";

    public FillOrderGoodsRequest() {
    }

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);
        executeString("getNyuanGoodsList", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                // obj is set only when checkResponseCode accepts the response, and even then it is
                // null if fromJson produced nothing.
                if (bean.checkResponseCode(response)) {
                    GoodsSummaryInfoBean info = JsonUtil.fromJson(bean.getInfo(), GoodsSummaryInfoBean.class);
                    bean.setObj(info);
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
