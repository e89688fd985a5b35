/*
 * Requests the user's coupon list and activates coupons through BaseRequest. Both calls report
 * through a MessageBean tagged with the caller's method string, and that bean is posted once per
 * call on success or error. The list reply is parsed into UserCouponData, while the activation
 * reply is kept as the raw info value.
 */
package com.selvivik.compere.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserCouponData;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

public class UserCouponRequest extends BaseRequest {
    public static final String TAG = "UserCouponRequest";
    public void getCoupon(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        executeString("getNewTicketList", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getScore" + response);
                if(bean.checkResponseCode(response)){
                    bean.setObj(JsonUtil.fromJson(bean.getInfo(), UserCouponData.class));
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

    public void actCoupon(Map<String, String> map, final String method){
        final MessageBean bean = new MessageBean(method);
        // Selects Volley's GET method through the executeString overload that takes one, whereas
        // getCoupon relies on the default of the overload without it.
        executeString(Request.Method.GET,"activateCouponByType", map, method, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG,"getScore" + response);
                if(bean.checkResponseCode(response)){
                    // No model is parsed here. The info value is stored as the object as-is, so
                    // receivers get it in whatever form getInfo returns.
                    bean.setObj(bean.getInfo());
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
