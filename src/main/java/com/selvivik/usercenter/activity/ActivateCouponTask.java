/*
 * Sends the entered coupon number to the activateCouponByType request in the background and turns
 * the reply into one toast message. The success field is written in doInBackground and read in
 * onPostExecute, which AsyncTask runs afterwards on the main thread. Only an error-free reply
 * triggers loadCouponInfo on the coupon-choosing activity.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;

import java.util.HashMap;

/**
 * 在选券页激活一张券（activateCouponByType），成功后重新读取可用的券。
 */
class ActivateCouponTask extends AsyncTask<Void, Void, String> {
    private final ChooseCouponActivity activity;
    private final String couponNumber;
    private boolean success;

    ActivateCouponTask(ChooseCouponActivity activity, String couponNumber) {
        this.activity = activity;
        this.couponNumber = couponNumber;
    }

    @Override
    protected String doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        // Without a signed-in user, the request goes out with no userId parameter.
        if (Huimai365Application.currentUser != null) {
            query.put("userId", Huimai365Application.currentUser.getUserId());
        }
        query.put("actKey", couponNumber);
        query.put("actType", "1");
        String result = NetworkUtil.request("activateCouponByType", query);
        try {
            // A null reply and any exception give the same network message. An error reply shows
            // the server's err_msg, and success shows the server's info text.
            if (result == null) {
                return "网络不太顺畅";
            }
            if (JsonUtil.hasError(result)) {
                return JsonUtil.getString(result, "err_msg");
            }
            success = true;
            return JsonUtil.getString(result, "info");
        } catch (Exception e) {
            return "网络不太顺畅";
        }
    }

    @Override
    protected void onPostExecute(String message) {
        activity.hideProgress();
        ToastUtil.show(activity, message);
        if (success) {
            activity.loadCouponInfo();
        }
    }
}
