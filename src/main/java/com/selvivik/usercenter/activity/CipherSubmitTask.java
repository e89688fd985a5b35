/*
 * Sends the current user's id and the entered invite code in the background and reduces the reply
 * to a tip message. The success flag set there is read in onPostExecute, which closes the page
 * only when the award was granted.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;

/**
 * 提交好友的邀请暗号领取奖励（getAwardByInviteCode）：应答 info.success 为 1 表示领取成功。
 */
class CipherSubmitTask extends AsyncTask<Void, Void, String> {
    private final UserCenterInviteInputCipherGetAward activity;
    private final String inviteCode;
    private boolean success;

    CipherSubmitTask(UserCenterInviteInputCipherGetAward activity, String inviteCode) {
        this.activity = activity;
        this.inviteCode = inviteCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("userId", Huimai365Application.currentUser.getUserId());
        query.put("inviteCode", inviteCode);
        String result = NetworkUtil.request("getAwardByInviteCode", query);
        if (result == null) {
            return "网络不太顺畅";
        }
        try {
            if (JsonUtil.hasError(result)) {
                return JsonUtil.getString(result, "err_msg");
            }
            // info is itself JSON text, so success is read from it in a second step. Any value
            // other than "1", including a missing one, gives the failure text.
            success = "1".equals(JsonUtil.getString(JsonUtil.getString(result, "info"), "success"));
            return success ? "领取成功，奖励已放入您的账户" : "领取失败";
        } catch (Exception e) {
            return "领取失败";
        }
    }

    @Override
    protected void onPostExecute(String message) {
        // The loading dialog is dismissed before the tip in every outcome.
        activity.dismissLoadingDialog();
        activity.showTip(message);
        if (success) {
            activity.finish();
        }
    }
}
