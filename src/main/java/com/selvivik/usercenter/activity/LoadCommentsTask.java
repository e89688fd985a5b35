/*
 * Fetches the comment view for the activity's erpOrderId in the background. It parses the info
 * part into UserOrderCommentInfo and returns that object's comment array. On the main thread it
 * hides loading, then stores the first goods entry on the activity and binds it; a missing or
 * empty list only shows a network toast.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.compere.bean.UserOrderCommentInfo;
import com.selvivik.compere.bean.UserOrderGoodsInfo;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 读取订单商品的评价（getCommentViewInfo），显示第一件已评价的商品及其评价。
 */
class LoadCommentsTask extends AsyncTask<String, Void, List<UserOrderGoodsInfo>> {
    private final UserToViewOrderCommentActivity activity;

    LoadCommentsTask(UserToViewOrderCommentActivity activity) {
        this.activity = activity;
    }

    void executeTask(String... params) {
        execute(params);
    }

    @Override
    protected List<UserOrderGoodsInfo> doInBackground(String... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("erpOrderId", activity.erpOrderId);
        String result = NetworkUtil.request("getCommentViewInfo", query);
        try {
            if (result == null || JsonUtil.hasError(result)) {
                return null;
            }
            UserOrderCommentInfo info = JsonUtil.fromJson(JsonUtil.getString(result, "info"), UserOrderCommentInfo.class);
            return info == null ? null : info.getCommentArr();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<UserOrderGoodsInfo> goods) {
        activity.hideLoading();
        // A network failure, an error reply, a parse exception and an empty array all end here
        // with the same toast.
        if (goods == null || goods.isEmpty()) {
            activity.showToast("网络不太顺畅");
            return;
        }
        activity.goodsInfo = goods.get(0);
        activity.bindGoods(activity.goodsInfo);
    }
}
