package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvivik.order.activity.CashierDeskActivity;
import com.selvivik.order.activity.SubmittedOrderListActivity;
import com.selvivik.order.bean.OrderPayInfo;

/**
 * 下单之后的页面跳转：去收银台付款，或离开支付流程回到订单中心（全部订单）。
 */
public class OrderNavigator {

    /** 全部订单页的 action（SubmittedOrderListActivity 按 action 选中标签页） */
    public static final String ACTION_ALL_ORDERS = "com.selvivik.activity.SubmitOrderActivity.all_arder_page";

    /** 打开收银台为该订单付款 */
    public static void startPay(Context context, OrderPayInfo payInfo) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra(AppConstants.EXTRA_ORDER_PAY_INFO, payInfo);
        context.startActivity(intent);
    }

    public static void toPay(Context context, OrderPayInfo payInfo) {
        startPay(context, payInfo);
    }

    /** 转到收银台并关闭当前页 */
    public static void toOrderPay(Activity activity, OrderPayInfo payInfo) {
        startPay(activity, payInfo);
        activity.finish();
    }

    public static void navigate(Activity activity, OrderPayInfo payInfo) {
        toOrderPay(activity, payInfo);
    }

    public static void navigateToPayInfo(Activity activity, OrderPayInfo payInfo) {
        toOrderPay(activity, payInfo);
    }

    public static void handlePayInfo(Activity activity, OrderPayInfo payInfo) {
        toOrderPay(activity, payInfo);
    }

    /** 收银台已为新订单打开：订单列表需要刷新 */
    public static void onCashierOpened(Context context, OrderPayInfo payInfo) {
        AppConstants.needRefreshOrder = true;
    }

    /** 打开订单中心（全部订单）并关闭当前页 */
    public static void toOrderCenter(Activity activity, OrderPayInfo payInfo) {
        Intent intent = new Intent(activity, SubmittedOrderListActivity.class);
        intent.setAction(ACTION_ALL_ORDERS);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openOrderCenter(Activity activity, OrderPayInfo payInfo) {
        toOrderCenter(activity, payInfo);
    }

    /** 离开支付流程（未付款的订单在订单中心可继续支付） */
    public static void goBack(Activity activity, OrderPayInfo payInfo) {
        toOrderCenter(activity, payInfo);
    }

    public static void exitCashierDesk(Activity activity, OrderPayInfo payInfo) {
        toOrderCenter(activity, payInfo);
    }
}
