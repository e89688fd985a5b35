/*
 * Submits an order from any BaseOrderActivity. doInBackground builds the order JSON through the
 * activity, posts it as createOrder with the current user id, and folds the returned order list
 * into one OrderPayInfo. onPostExecute then dismisses the loading dialog and either toasts
 * errorMessage or navigates onward and finishes the activity. PayActivity gets extra handling: a
 * submitLocked flag set here and cleared after the result, plus order-type, split-window and
 * local-cart steps, while the other activities get fixed order and goods types. A null result
 * always means failure, with errorMessage holding any text to show.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvivik.db.LocalCartDao;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.order.bean.OrderResultEntity;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 提交订单（createOrder）：在后台构建订单数据并提交，成功后按支付方式进入收银台或下单成功页。
 */
class SubmitOrderTask extends AsyncTask<Void, Void, OrderPayInfo> {
    private final BaseOrderActivity activity;
    /**
     * Written on the background thread before null is returned and read in onPostExecute; it stays
     * null when buildOrderJson returns null, so no toast appears then.
     */
    private String errorMessage;

    SubmitOrderTask(BaseOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected OrderPayInfo doInBackground(Void... voids) {
        try {
            PayActivity payActivity = activity instanceof PayActivity ? (PayActivity) activity : null;
            if (payActivity != null) {
                // 赠品规则、优惠券和积分都加载完成后才能提交
                if (!payActivity.canSubmit() || payActivity.submitLocked) {
                    errorMessage = "正在计算优惠信息，请稍后再提交";
                    return null;
                }
                payActivity.submitLocked = true;
                // Resets the activity's per-submission state before the order JSON is built.
                payActivity.orderCancelled = false;
                payActivity.orderRecord = new StringBuilder();
                if (payActivity.shopCartEntity.getOrderType() == 2) {
                    // Order type 2 is also mapped to the OVERSEA goods type further down, and the
                    // id-card update runs before the order JSON is built.
                    payActivity.updateIdCard();
                }
            }
            String orderJson = activity.buildOrderJson();
            // A null JSON ends the task without setting errorMessage, so the user sees no toast.
            if (orderJson == null) {
                return null;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", Huimai365Application.currentUser.userId);
            params.put("orderInfo", orderJson);
            String response = NetworkUtil.request("createOrder", params);
            OrderResultEntity result = new OrderResultEntity();
            // On a failed response code the server's message is shown, with a generic message as
            // the fallback when that message is empty.
            if (!result.checkResponseCode(response)) {
                errorMessage = TextUtils.isEmpty(result.getErrorMsg()) ? "提交订单失败，请稍后重试" : result.getErrorMsg();
                return null;
            }
            List<OrderResultEntity> orders = result.jsonToList(result.getInfo());
            if (orders.isEmpty()) {
                errorMessage = "提交订单失败，请稍后重试";
                return null;
            }
            OrderPayInfo payInfo = new OrderPayInfo();
            StringBuilder orderSns = new StringBuilder();
            int cash = 0;
            // Several orders may come back, so their numbers are comma-joined and their cash
            // summed, e.g. orders A1 with cash 100 and A2 with cash 50 give "A1,A2" and 150.
            for (OrderResultEntity order : orders) {
                if (orderSns.length() > 0) {
                    orderSns.append(",");
                }
                orderSns.append(order.getOrderNumber());
                cash += order.getCash();
            }
            // The show message, haikwan and card uuid are taken from the first order only.
            OrderResultEntity first = orders.get(0);
            payInfo.setOrderSns(orderSns.toString());
            payInfo.setPayAmountMoney(cash);
            payInfo.setPayId(activity.payMode);
            payInfo.setShowMsg(first.getShowMsg());
            payInfo.setHaikwan(first.getHaikwan());
            payInfo.setCard_uuid(first.getCardUuid());
            if (payActivity != null) {
                int orderType = payActivity.shopCartEntity.getOrderType();
                payInfo.setOrderType(orderType);
                payInfo.setOverSeasStkType(payActivity.shopCartEntity.getOverseasStkType());
                payInfo.setGoodsType(orderType == 2 ? GoodsType.OVERSEA.getType() : GoodsType.NORMAL.getType());
                // 分窗下单：返回购物车后继续结算其余的分窗
                payInfo.setSource(payActivity.splitOrderWindow ? 1 : 0);
                // Automatic return is on only when splitOrderWindow and the application's
                // multipleFilterGoods flag are both true.
                payInfo.setAutomaticReturn(payActivity.splitOrderWindow && Huimai365Application.multipleFilterGoods);
                // 已下单的商品从本地购物车中移除
                LocalCartDao.getInstance(activity).deleteAll(payActivity.shopCartEntity.getGoodsList());
            } else if (activity instanceof SeckillPayActivity) {
                payInfo.setOrderType(1);
                payInfo.setGoodsType(GoodsType.SECKILL.getType());
            } else {
                payInfo.setOrderType(7);
                payInfo.setGoodsType(GoodsType.TEHUIMAI.getType());
            }
            return payInfo;
        } catch (Exception e) {
            // Any exception thrown above becomes the generic error and a null result.
            errorMessage = "提交订单失败，请稍后重试";
            return null;
        }
    }

    @Override
    protected void onPostExecute(OrderPayInfo payInfo) {
        // Runs on the main thread; the lock is released and the dialog dismissed before the result
        // is checked, so both happen on success and on failure alike.
        if (activity instanceof PayActivity) {
            ((PayActivity) activity).submitLocked = false;
            ((PayActivity) activity).loadingDialog.dismiss();
        } else if (activity instanceof SeckillPayActivity) {
            ((SeckillPayActivity) activity).loadingDialog.dismiss();
        } else if (activity instanceof TehuimaiPayActivity) {
            ((TehuimaiPayActivity) activity).loadingDialog.dismiss();
        }
        if (payInfo == null) {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.show(activity, errorMessage);
            }
            return;
        }
        // On success, OrderNavigator chooses the next page from payInfo and the order page is then
        // finished.
        OrderNavigator.navigate(activity, payInfo);
        activity.finish();
    }
}
