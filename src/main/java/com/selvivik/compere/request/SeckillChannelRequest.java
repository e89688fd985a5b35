/*
 * Fetches the seckill channel list through "getSecondKillSince3Point1" and posts a MessageBean
 * tagged with cmd on every outcome. Only when checkResponseCode accepts the response is the nested
 * list parsed into SecKillProductEntity objects and attached as the bean's object.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SecKillProductEntity;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 秒杀频道
 */
public class SeckillChannelRequest extends BaseRequest {
    private final String TAG = "SeckillChannelRequest";

    public void getData(Map<String, String> map, final String cmd){
        final MessageBean bean = new MessageBean(cmd);
        executeString("getSecondKillSince3Point1", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (bean.checkResponseCode(response)) {
                    Gson gson = new Gson();
                    // The list is read from the raw response, first its "info" field and then that
                    // field's "list" field, rather than from bean.getInfo().
                    String list = JsonUtil.getJsonStr(JsonUtil.getJsonStr(response, "info"), "list");
                    // The anonymous TypeToken subclass keeps the ArrayList element type at run
                    // time, which Gson needs to build SecKillProductEntity items instead of
                    // generic maps.
                    Type type = new TypeToken<ArrayList<SecKillProductEntity>>(){}.getType();
                    List<SecKillProductEntity> res = gson.fromJson(list, type);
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
