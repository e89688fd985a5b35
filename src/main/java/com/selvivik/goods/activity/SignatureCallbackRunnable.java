package com.selvivik.goods.activity;

import org.json.JSONObject;

/**
 * Hands the signed request parameters to the callback function the local H5 page named in its
 * request ("error" when it named none).
 */
class SignatureCallbackRunnable implements Runnable {
    final LocalH5Activity activity;
    final String json;
    final String signatureParams;

    SignatureCallbackRunnable(LocalH5Activity activity, String json, String signatureParams) {
        this.activity = activity;
        this.json = json;
        this.signatureParams = signatureParams;
    }

    @Override
    public void run() {
        String callBackMethod = "error";
        try {
            callBackMethod = new JSONObject(json).getString("callBackMethod");
        } catch (Exception ignored) {
        }
        activity.webView.loadUrl("javascript:" + callBackMethod + "('" + signatureParams + "')");
    }
}
