/*
 * Submits a password change, checked by a verification code, to updatePwByCheckCode. It posts a
 * MessageBean tagged with the method string once the request ends, whether or not it succeeds.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class UserFindPassWordRequest extends BaseRequest {
    public static final String TAG = "UserFindPassWordRequest";
    public void updatePassWord(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("updatePwByCheckCode", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"updatePassWord" + response);
                // The boolean result is discarded and no object is set, so the bean is posted the
                // same way whether the check passes or fails.
                bean.checkResponseCode(response);
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG,"请求异常");
                post(bean);
            }
        });
    }
}
