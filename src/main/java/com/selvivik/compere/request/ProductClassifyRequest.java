/*
 * Loads the goods list for a catalog from GET_GOODS_BY_CATALOG_ID, using whatever keys the caller
 * puts in map, and posts a MessageBean tagged with appName. When checkResponseCode accepts the
 * reply, the info string is parsed into a GoodsSummaryInfoBean and attached. A rejected reply or a
 * Volley error posts the bean bare.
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
 * 描述：分类页面
 */
public class ProductClassifyRequest extends BaseRequest{

    private final String TAG = "ProductClassifyRequest";

    /**
     * 获取列表数据
     */
    public void getData(Map<String, String> map, String appName) {
        final MessageBean bean = new MessageBean(appName);
        executeString(RequestUrlConst.GET_GOODS_BY_CATALOG_ID, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getData:"+response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), GoodsSummaryInfoBean.class));
                }
                // Posting happens outside the if, so callers get a bean for rejected replies too
                // and must inspect its object, not wait for a missing event.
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
