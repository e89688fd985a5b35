/*
 * Requests the comment list from the getComments endpoint and reports the outcome as a MessageBean
 * carrying the caller's tag, which both the success and the error callback hand to post.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class CommentListRequest extends BaseRequest {

    private final String TAG = "CommentListRequest";

    public void getData(Map<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);

        // The leading 0 goes to an executeString overload that the other requests here call
        // without it.
        executeString(0, "getComments", params, tag, new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);

                // obj is set only when checkResponseCode accepts the response, and fromJson's
                // result is attached even if it is null.
                if (bean.checkResponseCode(response)) {
                    CommentInfoBean info = JsonUtil.fromJson(bean.getInfo(), CommentInfoBean.class);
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
