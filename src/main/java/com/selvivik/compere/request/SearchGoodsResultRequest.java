/*
 * Sends the "searchGoods" request with the caller's parameters and posts one MessageBean tagged
 * with cmd whether the call succeeds, is rejected or fails. On an accepted response the info
 * payload is parsed into a GoodsSummaryInfoBean and stored as the bean's object; otherwise the
 * bean goes out without one.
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
 * 搜索商品的列表
 */
public class SearchGoodsResultRequest extends BaseRequest {
    private final String TAG = "SearchGoodsResultRequest";

    public void getData(Map<String, String> map, final String cmd) {
        // One bean per call is captured by both listeners, so the success and error paths deliver
        // the same instance under the same cmd.
        final MessageBean bean = new MessageBean(cmd);
        executeString("searchGoods", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    GoodsSummaryInfoBean goodsSummaryInfoBean = JsonUtil.fromJson(bean.getInfo(),
                            GoodsSummaryInfoBean.class);
                    bean.setObj(goodsSummaryInfoBean);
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
