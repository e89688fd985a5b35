/*
 * Submits user feedback to addNewFeedback with the caller's params and posts a MessageBean tagged
 * by the caller once the request answers or fails.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.util.HashMap;

public class FeedbackRequest extends BaseRequest {

    /**
     * TAG is the fully qualified class name, whereas the other requests use short literal tags.
     */
    public static final String TAG = FeedbackRequest.class.getName();

    public void executeRequest(HashMap<String, String> params, final String tag) {
        final MessageBean bean = new MessageBean(tag);

        executeString("addNewFeedback", params, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);

                // No obj is attached whatever checkResponseCode returns, so listeners get the
                // tagged bean alone.
                if (bean.checkResponseCode(response)) {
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
