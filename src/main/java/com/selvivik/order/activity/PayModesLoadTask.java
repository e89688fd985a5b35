/*
 * Fetches comma-separated pay mode ids from getPayModes and hands them to whichever screen built
 * the task. Each constructor sets exactly one of cashierDesk and orderPage, and that field picks
 * the result path.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;

/**
 * 加载订单可用的支付方式（服务端返回以逗号分隔的支付方式id）。
 * 收银台加载在线支付的方式；结算页（未生成订单号）加载在线支付/货到付款。
 */
class PayModesLoadTask extends AsyncTask<Void, Void, String[]> {
    private CashierDeskActivity cashierDesk;
    private BaseOrderActivity orderPage;
    private final int orderType;
    private final String orderSn;
    private final String stkType;

    PayModesLoadTask(CashierDeskActivity activity, int orderType, String orderSn, String stkType) {
        this.cashierDesk = activity;
        this.orderType = orderType;
        this.orderSn = orderSn;
        this.stkType = stkType;
    }

    PayModesLoadTask(BaseOrderActivity activity, int orderType, String overseasType, String stkType) {
        this.orderPage = activity;
        this.orderType = orderType;
        // The order page has no order number yet, so orderSns is sent empty.
        this.orderSn = "";
        this.stkType = stkType;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderType", String.valueOf(orderType));
        params.put("orderSns", orderSn == null ? "" : orderSn);
        // A null order number or stock type is sent as an empty string.
        params.put("overSeasStkType", stkType == null ? "" : stkType);
        String response = NetworkUtil.request("getPayModes", params);
        OrderPayInfo result = new OrderPayInfo();
        if (result.checkResponseCode(response) && !TextUtils.isEmpty(result.getInfo())) {
            // For example, info "1,3" gives ["1", "3"]; a failed or empty response gives null.
            return result.getInfo().split(",");
        }
        return null;
    }

    @Override
    protected void onPostExecute(String[] codes) {
        if (cashierDesk != null) {
            if (codes != null) {
                // A null result keeps the previously stored codes, but showPayModes still receives
                // the null.
                cashierDesk.payModeCodes = codes;
            }
            cashierDesk.showPayModes(codes);
        } else {
            // The order page never sees null: a failure arrives as an empty array.
            orderPage.onPayModeChanged(codes == null ? new String[0] : codes);
        }
    }
}
