package com.selvivik.compere.request;

import android.os.AsyncTask;

import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.utils.LogUtil;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends BaseRequest {

    public static final String TAG = "PhotoUploadRequest";

    /**
     * The result is handled in onPostExecute, which AsyncTask runs on the main thread. A new bean
     * carrying tag is built there for each result.
     */
    public void uploadPhoto(Map<String, String> params, final String tag, List<String>
            filePathList) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(JSONObject response) {
                LogUtil.i(TAG, "upload photo response:" + response);

                MessageBean bean = new MessageBean(tag);
                if (bean.checkResponseCode(response == null ? null : response.toString())) {
                }
                post(bean);
            }

            // A cancelled AsyncTask skips onPostExecute, so no bean is posted for this tag after
            // cancellation.
            @Override
            protected void onCancelled() {
                LogUtil.i(TAG, "RequestTask onCancelled");
            }
        }.execute();
    }

    public void uploadPhotoAndComment(Map<String, String> params, final String tag, Map<String,
            File> uriMap) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(String response) {

                LogUtil.i(TAG, "upload photo response:" + response);

            }

            @Override
            protected void onCancelled() {
                LogUtil.i(TAG, "RequestTask onCancelled");
            }
        }.execute();
    }

    /**
     * Builds an error response JSON string describing the given exception.
     */
    static String handleException(Exception e) {
        // This default message covers any exception not matched below.
        String errMsg = "未知异常";
        // Host lookup failure, refused connection and connect timeout share one message. Only
        // SocketTimeoutException gets its own. ConnectTimeoutException is tested first, so a
        // connect timeout always gets the connectivity message.
        if (e instanceof UnknownHostException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof HttpHostConnectException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof ConnectTimeoutException) {
            errMsg = "网络不太顺畅";
        } else if (e instanceof SocketTimeoutException) {
            errMsg = "网络超时";
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            // The reply always has code 1, err_msg and err_no. err_no is fixed at
            // Integer.MAX_VALUE (2147483647) for every exception, so only err_msg varies.
            jsonObject.put("code", 1);
            jsonObject.put("err_msg", errMsg);
            jsonObject.put("err_no", Integer.MAX_VALUE);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return jsonObject.toString();
    }


}
