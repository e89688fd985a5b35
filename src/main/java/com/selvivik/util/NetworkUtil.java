/*
 * Makes blocking form POSTs to the server through a private Volley queue, and reads connectivity
 * from ConnectivityManager. sendRequest builds the form, adds a StringRequest to the lazily
 * started queue and waits on a RequestFuture that serves as both the success and the error
 * listener. The connectivity checks go through getActiveNetwork. request, isConnected and
 * getNetworkTypeName only forward to the shorter-named methods.
 */
package com.selvivik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.selvivik.compere.base.CommonConfig;
import com.selvivik.compere.utils.RequestDataUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 网络状态与同步接口调用。接口地址为 BASE_URL + 接口名 + ".ugo"（与 compere 请求同一服务器、同一公共参数），
 * sendRequest/request 在后台线程中阻塞等待应答，返回应答文本，失败返回 null。
 */
public class NetworkUtil {

    /** 服务器地址，以 "/" 结尾 */
    public static final String BASE_URL = CommonConfig.SERVER_URL;
    public static final String baseUrl = BASE_URL;
    public static final String host = BASE_URL;

    /**
     * Upper bound on the wait in sendRequest; once it passes, the call logs the timeout and
     * returns null.
     */
    private static final int TIMEOUT_SECONDS = 20;
    /** 同步调用自己的队列：应答在网络线程交付，等待的后台线程不依赖主线程 */
    private static RequestQueue queue;

    /**
     * Synchronized so that concurrent first callers create and start only one queue, which has no
     * cache and two network dispatcher threads.
     */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            queue.start();
        }
        return queue;
    }

    /** POST 表单调用接口，等待应答（不可在主线程调用） */
    public static String sendRequest(String name, HashMap<String, String> params) {
        final Map<String, String> form = RequestDataUtil.get(params);
        RequestFuture<String> future = RequestFuture.newFuture();
        // Method 1 is POST in Volley; the overridden getParams hands the prebuilt form to the
        // request body.
        StringRequest request = new StringRequest(1, BASE_URL + name + ".ugo", future, future) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        request.setShouldCache(false);
        queue().add(request);
        try {
            // Any failure, whether a timeout, an interruption or a Volley error delivered through
            // the future, is caught, logged with the interface name and turned into null, so
            // callers must handle null.
            return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtil.e("NetworkUtil", name + ": " + e);
            return null;
        }
    }

    public static String request(String name, HashMap<String, String> params) {
        return sendRequest(name, params);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前网络类型名，如 "WIFI"、"MOBILE"，无网络时为空串 */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? "" : info.getTypeName();
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkType(context);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service this returns null, so the callers report no network and
        // an empty type name.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isEmpty(Object obj) {
        return StringUtil.isEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
