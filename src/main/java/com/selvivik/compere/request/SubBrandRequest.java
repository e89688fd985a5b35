/*
 * Requests second-level brand data through "getSubBrand" and posts a MessageBean tagged with cmd
 * on success, rejection or network error. The bean carries a BrandBean parsed from the info
 * payload only when checkResponseCode accepts the response; the error path logs and posts it
 * empty.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.BrandBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 品牌钜惠（2级）
 */
public class SubBrandRequest extends BaseRequest {
    private final String TAG = "SubBrandRequest";

    public void getData(Map<String, String> map, final String cmd) {
        // Created before the request so both callbacks can post it; it must be final to be
        // captured by the anonymous listeners.
        final MessageBean bean = new MessageBean(cmd);
        executeString("getSubBrand", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    BrandBean res = JsonUtil.fromJson(bean.getInfo(), BrandBean.class);
                    bean.setObj(res);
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
