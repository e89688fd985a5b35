/*
 * Requests today's live TV listing through "getTV3Point3" and posts a MessageBean tagged with cmd
 * on every outcome. A TodayTVListBean parsed from the info payload is attached only after
 * checkResponseCode accepts the response.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.TodayTVListBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 今日直播请求
 */
public class TodayLiveRequest extends BaseRequest {

    public void getInfo(Map<String, String> map, final String cmd) {
        final MessageBean bean = new MessageBean(cmd);
        executeString("getTV3Point3", map, cmd, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The log tag is written as a literal in both callbacks because the class holds no
                // TAG field.
                LogUtil.i("TodayLiveRequest", "请求成功:" + response);
                if (bean.checkResponseCode(response)) {
                    TodayTVListBean info = JsonUtil.fromJson(bean.getInfo(), TodayTVListBean.class);
                    bean.setObj(info);
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i("TodayLiveRequest", "请求异常");
                post(bean);
            }
        });
    }
}
