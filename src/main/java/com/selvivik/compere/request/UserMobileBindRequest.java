/*
 * Requests and validates check codes through BaseRequest but posts nothing. Instead, the raw
 * response text and the method string go straight to the CodeListener given at construction.
 * Errors are only logged, so the listener hears about successful responses only.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class UserMobileBindRequest extends BaseRequest {
    public CodeListener listener;
    public static final String TAG = "UserMobileBindRequest";


    public UserMobileBindRequest(CodeListener listener) {
        this.listener = listener;
    }

    public void getCode(Map<String, String> map, final String method){
        executeString("getCheckCode", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getCode" + response);
                // The whole response string is passed on unparsed, and listener must be non-null
                // by the time a response arrives.
                listener.getCode(response, method);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG,"请求异常");
            }
        });
    }


    public void validateCode(Map<String, String> map, final String method){
        executeString("validateCheckCode", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"validateCode" + response);
                // Reuses the same getCode callback as the send-code request, so the listener must
                // use the method argument to tell a validation reply from a send-code reply.
                listener.getCode(response, method);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG,"请求异常");
            }
        });
    }

    public interface CodeListener{
        public void getCode(String code, String method);
    }
}
