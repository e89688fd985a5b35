/*
 * Redeems a code for the logged-in user. onPreExecute shows the loading dialog, doInBackground
 * calls getCouponByPassword and parses info.success, and onPostExecute dismisses the dialog and
 * shows one of three outcomes. A failure reaches onPostExecute as a null result plus text in the
 * error field.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;

/**
 * 用暗号领取红包（getCouponByPassword）：info.success 为 0 表示领到，其他表示已领完。
 */
class RedeemTask extends AsyncTask<Void, Void, Integer> {
    private final TakeRedPacketActivity activity;
    private final String code;
    /**
     * Written in doInBackground and read in onPostExecute; meaningful only when the result is
     * null.
     */
    private String error;

    RedeemTask(TakeRedPacketActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("terminalType", "2");
        query.put("code", code);
        query.put("userId", Huimai365Application.currentUser.getUserId());
        String result = NetworkUtil.request("getCouponByPassword", query);
        // A null response is reported as a timeout.
        if (result == null) {
            error = "请求超时。";
            return null;
        }
        try {
            if (JsonUtil.hasError(result)) {
                error = JsonUtil.getString(result, "err_msg");
                return null;
            }
            // A non-numeric success value throws and is reported with the generic network message.
            return Integer.valueOf(JsonUtil.getString(JsonUtil.getString(result, "info"), "success"));
        } catch (Exception e) {
            error = "网络不太顺畅";
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer success) {
        activity.loadingDialog.dismiss();
        // Null means one of the failure paths above has set error.
        if (success == null) {
            activity.showResultDialog(error);
        } else if (success == 0) {
            activity.showSuccessDialog("领取成功，赶快去使用吧！");
        } else if (!activity.isFinishing()) {
            activity.showResultDialog("当前红包已全部领取完毕。");
        }
    }
}
