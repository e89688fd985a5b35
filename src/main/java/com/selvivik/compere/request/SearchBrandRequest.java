/*
 * Fetches the full brand list from GET_ALL_BRAND_BY_NEW_AND_LAST and posts the result as a
 * MessageBean tagged with appName. An accepted reply has its info string parsed into a
 * SearchBrandBean, which is set as the bean's object. Rejected replies and Volley errors post the
 * bean without one.
 */
package com.selvivik.compere.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SearchBrandBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 描述：品牌列表请求类
 */
public class SearchBrandRequest extends BaseRequest{
    private final String TAG = "SearchBrandRequest";


    /**
     * 获取数据，请求到数据之后再处理数据
     * @param map
     */
    public void getData(Map<String, String> map, String appName) {
        final MessageBean bean = new MessageBean(appName);
        // Uses the executeString overload that takes a method argument and forces
        // Request.Method.GET. The entries in map therefore go out with a GET request rather than
        // with whatever the shorter overload picks.
        executeString(Request.Method.GET, RequestUrlConst.GET_ALL_BRAND_BY_NEW_AND_LAST, map, appName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getData:"+response);
                if (bean.checkResponseCode(response)) {
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), SearchBrandBean.class));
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
