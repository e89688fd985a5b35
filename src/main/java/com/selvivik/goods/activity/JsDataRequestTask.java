package com.selvivik.goods.activity;

import android.os.AsyncTask;

import com.selvivik.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A data request of the local H5 page (JS bridge requestData): asks the server's interface with
 * the page's parameters and hands the answer to the page's callback function.
 */
class JsDataRequestTask extends AsyncTask<Map, Void, String> {
    final LocalH5Activity activity;
    final String callBackMethod;
    final String requestType;
    final String interfaceName;
    final Map<String, String> params;

    JsDataRequestTask(LocalH5Activity activity, String callBackMethod, String requestType, String interfaceName,
                      Map<String, String> params) {
        this.activity = activity;
        this.callBackMethod = callBackMethod;
        this.requestType = requestType;
        this.interfaceName = interfaceName;
        this.params = params;
    }

    AsyncTask<Map, Void, String> executeTask(Map... maps) {
        return execute(maps);
    }

    @Override
    protected String doInBackground(Map... maps) {
        String result = NetworkUtil.request(interfaceName, new HashMap<String, String>(params));
        return result == null ? "" : result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()) {
            return;
        }
        // A quote in the answer would end the JS string literal early.
        activity.webView.loadUrl("javascript:" + callBackMethod + "('" + result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r") + "')");
    }
}
