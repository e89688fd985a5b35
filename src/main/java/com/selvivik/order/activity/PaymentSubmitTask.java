/*
 * Drives one payment attempt for the cashier desk. The loading dialog shows before the request,
 * payOrder is called with the user, order numbers, pay id and order type from the activity's
 * orderPayInfo, and the dialog closes once the answer arrives. On success, the returned gateway
 * fields are copied into that orderPayInfo and a status query follows.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;

import java.util.HashMap;

/**
 * 向支付网关发起支付（payOrder）。网关是本机的替身，从不完成付款，只返回待支付的支付单；
 * 之后查询订单的支付状态，订单保持待付款。
 */
class PaymentSubmitTask extends AsyncTask<Void, Void, OrderPayInfo> {
    private final CashierDeskActivity activity;

    PaymentSubmitTask(CashierDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected OrderPayInfo doInBackground(Void... voids) {
        // Read on the background thread, so the pay id must be set before the task runs.
        OrderPayInfo payInfo = activity.orderPayInfo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Huimai365Application.currentUser.userId);
        params.put("orderSns", payInfo.getOrderSns());
        params.put("payId", String.valueOf(payInfo.getPayId()));
        params.put("orderType", String.valueOf(payInfo.getOrderType()));
        String response = NetworkUtil.request("payOrder", params);
        OrderPayInfo result = new OrderPayInfo();
        if (result.checkResponseCode(response)) {
            result.jsonToEntity(result.getInfo());
        }
        return result;
    }

    @Override
    protected void onPostExecute(OrderPayInfo result) {
        activity.loadingDialog.dismiss();
        if (result.getStatus() != OrderPayInfo.RequestStatus.REQUEST_OK) {
            // Falls back to a generic message when the server gives none, and the flow stops here
            // without a status query.
            ToastUtil.show(activity, TextUtils.isEmpty(result.getErrorMsg()) ? "支付请求失败，请稍后重试" : result.getErrorMsg());
            return;
        }
        // Updates the activity's object in place, so the status query sees the new pay order
        // number and response data.
        activity.orderPayInfo.setPayOrderNumber(result.getPayOrderNumber());
        activity.orderPayInfo.setWxResponseData(result.getWxResponseData());
        activity.orderPayInfo.setEhkingResponseData(result.getEhkingResponseData());
        activity.queryOrderStatus(activity.orderPayInfo);
    }
}
