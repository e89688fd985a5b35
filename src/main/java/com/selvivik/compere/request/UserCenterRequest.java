/*
 * Issues four user-center calls through BaseRequest.executeString and reports each one as a
 * MessageBean tagged with the caller's method string, which is handed to post. Each method creates
 * a fresh bean per call. The success listener attaches a parsed model only when the response code
 * check passes, and the error listener posts the bare bean, so one bean is posted per call either
 * way.
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.bean.UserOrderOverViewBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class UserCenterRequest extends BaseRequest {
    public static final String TAG = "UserCenterRequest";
    /**
     * The method argument both tags the bean and goes to executeString, which lets receivers match
     * a posted bean to the call that produced it.
     */
    public void getUserBaseInfo(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("getNewUserBaseInfo", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getUserBaseInfo" + response);
                // When the check is false the bean is still posted below, just with no object set
                // here, so receivers should test it before reading it.
                if(bean.checkResponseCode(response)){
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(),UserAccountInfoBean.class));
                }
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


    /**
     * Reads getUserCenterOverviewData and parses the info into UserOrderOverViewBean, the same
     * type that getWaitingNums fills from a different endpoint.
     */
    public void getUserPoints(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("getUserCenterOverviewData", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getUserPoints" + response);
                if(bean.checkResponseCode(response)){
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(),UserOrderOverViewBean.class));
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG,"请求异常");
                post(bean);
            }
        });
    }


    /**
     * Only the endpoint differs from getUserPoints, so the method string is what tells their beans
     * apart for receivers.
     */
    public void getWaitingNums(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("getUserOrderOverviewData", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getWaitingNums" + response);
                if(bean.checkResponseCode(response)){
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(),UserOrderOverViewBean.class));
                }
                post(bean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.e(TAG,"请求异常");
                post(bean);
            }
        });
    }

    /**
     * Sends the updated profile fields to updateUserInfo and, when the code check passes, parses
     * the reply into UserAccountInfoBean, the same type getUserBaseInfo produces.
     */
    public void modifyUserBaseInfo(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("updateUserInfo", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"modifyUserBaseInfo" + response);
                if(bean.checkResponseCode(response)){
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(),UserAccountInfoBean.class));
                }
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
