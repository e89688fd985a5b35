/*
 * Asks getOrderPayStatus about the order numbers in payInfo and updates that same object's
 * payStatus from the answer.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;

import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ToastUtil;

import java.util.HashMap;

/**
 * 查询订单的支付状态：已支付进入下单成功页，未支付则留在收银台
 */
class PayStatusQueryTask extends AsyncTask<Void, Void, OrderPayInfo> {
    private final CashierDeskActivity activity;
    private final OrderPayInfo payInfo;

    PayStatusQueryTask(CashierDeskActivity activity, OrderPayInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    protected OrderPayInfo doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderSns", payInfo.getOrderSns());
        String response = NetworkUtil.request("getOrderPayStatus", params);
        OrderPayInfo result = new OrderPayInfo();
        // On a failed response, the info is not parsed into the result.
        if (result.checkResponseCode(response)) {
            result.jsonToEntity(result.getInfo());
        }
        return result;
    }

    @Override
    protected void onPostExecute(OrderPayInfo result) {
        // Counted as paid only when the request succeeded and payStatus is 1. Any other value,
        // such as 0, resets payInfo to 0 and shows the toast.
        if (result.getStatus() == OrderPayInfo.RequestStatus.REQUEST_OK && result.getPayStatus() == 1) {
            payInfo.setPayStatus(1);
            // Navigation starts before the cashier desk finishes.
            OrderNavigator.navigate(activity, payInfo);
            activity.finish();
        } else {
            payInfo.setPayStatus(0);
            ToastUtil.show(activity, "订单未支付，您可以重新选择支付方式");
        }
    }
}
