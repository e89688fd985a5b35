/*
 * Fetches award info for goods through "getAwardsByGoodsSns" and posts a MessageBean tagged with
 * cmd whether the call succeeds or fails. On an accepted response it looks up, inside the "info"
 * object, the field named by the request's own goodsSns parameter and parses that into a list of
 * TehuimaiAwardInfo.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.TehuimaiAwardInfo;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特惠麦
 */
public class TehuimaiRequest extends BaseRequest {
    private final String TAG = "TehuimaiRequest";

    /**
     * map is final because the success listener reads goodsSns from it again after the response
     * arrives.
     */
    public void getData(final Map<String, String> map, final String cmd) {
        final MessageBean bean = new MessageBean(cmd);
        executeString("getAwardsByGoodsSns", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    // The field read from info is the one whose name equals the goodsSns value
                    // sent in the request, so the lookup key must match that parameter exactly.
                    String list = JsonUtil.getJsonStr(JsonUtil.getJsonStr(response, "info"), map.get("goodsSns"));
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<TehuimaiAwardInfo>>() {}.getType();
                    List<TehuimaiAwardInfo> res = gson.fromJson(list, type);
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
