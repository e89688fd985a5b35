/*
 * Requests the current TV live info from getCurrTVInfo and posts a MessageBean tagged by the
 * caller from both the success and the error callback.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 首页TV请求
 */
public class ComprehensiveTvLiveRequest extends BaseRequest {

    private final String TAG = "ComprehensiveRequest";

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);

        executeString("getCurrTVInfo", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "首页TV直播返回数据:" + response);
                if (bean.checkResponseCode(response)) {
                    ComprehensiveTvLiveBean data = JsonUtil.fromJson(bean.getInfo(),
                            ComprehensiveTvLiveBean.class);
                    // A null parse result is not attached, so obj stays as the bean was built;
                    // ComprehensiveRequest attaches null in the same case.
                    if (data != null) {
                        // The item type is set on the parsed object here rather than read from the
                        // JSON, so listeners see ITEM_TYPE_TV_LIVE only because this runs before
                        // setObj.
                        data.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_TV_LIVE);
                        bean.setObj(data);
                    }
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
