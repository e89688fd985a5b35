/*
 * Fetches the top carousel images from getTopLoopImage in two ways. getData parses the info's list
 * array itself into ComprehensiveAdBean items. send and requestLoopImages instead wrap a JSON
 * string under the form key param and pass it to a new AdvertRequest for the same endpoint. Either
 * way the result reaches listeners as a MessageBean marked with the caller's tag.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.ComprehensiveAdBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComprehensiveLoopImageRequest extends BaseRequest {

    private final String TAG = "ComprehensiveLoopImageRequest";

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);

        executeString("getTopLoopImage", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "首页轮播图返回数据:" + response);
                if (bean.checkResponseCode(response)) {
                    // If info has no list field, jsonStr is null and the bean is posted with obj
                    // unset.
                    String jsonStr = JsonUtil.getJsonStr(bean.getInfo(), "list");
                    if (jsonStr != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ComprehensiveAdBean objects instead of untyped maps.
                        Type type = new TypeToken<ArrayList<ComprehensiveAdBean>>() {
                        }.getType();
                        ArrayList<ComprehensiveAdBean> adBeanList = gson.fromJson(jsonStr, type);
                        bean.setObj(adBeanList);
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

    /**
     * 频道轮播图, 参数为 JSON 字符串 (如 {"chnlId":"700"}), 以表单参数 param 提交。成功时 obj 为 info
     * 中 list 解析出的 ArrayList<AdvertisementBean>; 每次调用都以 tag 发出一个 MessageBean。
     */
    public void send(String json, final String tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("param", json);
        // This path never runs getData's callbacks; parsing and posting are left to AdvertRequest.
        new AdvertRequest().requestAdverts("getTopLoopImage", params, tag);
    }

    /** 同 send, 热门直播页以此名调用 */
    public void requestLoopImages(String json, String tag) {
        send(json, tag);
    }
}
