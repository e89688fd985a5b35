/*
 * Issues two advertisement requests through the inherited executeString helper and interprets the
 * popUp flag of a parsed AdvertisementLaunchBean. Each request builds a MessageBean tagged with
 * the caller's requestTags. It parses the info payload into a bean only when checkResponseCode
 * accepts the response, and it posts that same MessageBean whether the code is accepted, rejected
 * or the request errors. The two static helpers read popUp differently: isPopAdvertisement needs
 * exactly "1", while isRequestAdvertisement refuses only on "0".
 */
package com.selvivik.compere.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.AdvertisementLaunchBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.compere.utils.LogUtil;

import java.util.Map;

/**
 * 广告信息
 */
public class AdvertisementRequest extends BaseRequest {
    private final String TAG = "AdvertisementRequest";

    public AdvertisementRequest() {
        super();
    }

    /**
     * 是否是弹窗广告
     */
    public static boolean isPopAdvertisement(AdvertisementLaunchBean advertBean) {
        if (advertBean == null)
            return false;
        // Returns true only when popUp is exactly "1"; a null bean, a null popUp or a value such
        // as "2" gives false.
        return "1".equals(advertBean.getPopUp()) && !"0".equals(advertBean.getPopUp());
    }

    /**
     * 是否请求广告信息
     */
    public static boolean isRequestAdvertisement(String data) {
        // If fromJson returns null the method falls through to true, so only a parsed bean with
        // popUp "0" stops the request; popUp "2" yields true here but false from
        // isPopAdvertisement.
        AdvertisementLaunchBean advertBean = JsonUtil.fromJson(data, AdvertisementLaunchBean.class);
        if (advertBean != null && "0".equals(advertBean.getPopUp())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取广告信息
     */
    public void getInfo(Map<String, String> param, String requestTags) {
        // Created before the call so that both listeners post the same instance; on the error path
        // its obj is never set by this code.
        final MessageBean msgBean = new MessageBean(requestTags);
        executeString(0, "getAdvert3Point2", param, requestTags, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                // When the code check fails, parsing is skipped but the bean is still posted, so
                // receivers cannot assume obj is set.
                if (msgBean.checkResponseCode(response)) {
                    msgBean.setObj(JsonUtil.fromJson(msgBean.getInfo(), AdvertisementBean.class));
                }
                post(msgBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "请求异常");
                // Posting here as well means a message for the tag is sent whether the request
                // succeeds or fails.
                post(msgBean);
            }
        });
    }

    /**
     * 获取app启动页是否要显示广告
     */
    public void whetherPopWindow(Map<String, String> param, String requestTags) {
        final MessageBean msgBean = new MessageBean(requestTags);
        executeString(0, "whetherPopWindow", param, requestTags, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtil.i(TAG, "getData:" + response);
                if (msgBean.checkResponseCode(response)) {
                    // Same flow as getInfo, but the payload is parsed as AdvertisementLaunchBean,
                    // the type the static popUp helpers read.
                    msgBean.setObj(JsonUtil.fromJson(msgBean.getInfo(), AdvertisementLaunchBean.class));
                }
                post(msgBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.i(TAG, "请求异常");
                post(msgBean);
            }
        });
    }
}
