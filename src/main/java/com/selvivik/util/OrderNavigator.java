/*
 * Routes between order submission, the cashier desk, the success page and the page an order came
 * from, with each screen change built as an Intent that carries the OrderPayInfo. navigate chooses
 * the success page or the cashier, and startPay reopens the cashier on top of the task. goBack and
 * exitCashierDesk choose where to return from the goods type and the source. Most paths that leave
 * a page end in finish, which closes the caller only when it is an Activity.
 */
package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selvivik.goods.activity.MainActivity;
import com.selvivik.order.activity.CashierDeskActivity;
import com.selvivik.order.activity.CreateOrderSuccessActivity;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.order.bean.OrderPayInfo;

/**
 * 下单和支付之间的页面跳转：提交订单后去收银台或下单成功页，离开收银台、下单成功页时按订单来源返回。
 */
public class OrderNavigator {

    /**
     * 订单提交或支付完成后：货到付款和已支付的订单进入下单成功页，其余进入收银台
     */
    public static void navigate(Context context, OrderPayInfo payInfo) {
        Intent intent = new Intent();
        // Pay status 1 counts as paid; either condition alone is enough to send the user to the
        // success page.
        if (payInfo.getPayId() == AppConstants.PAY_ID_CASH_ON_DELIVERY || payInfo.getPayStatus() == 1) {
            intent.setClass(context, CreateOrderSuccessActivity.class);
        } else {
            intent.setClass(context, CashierDeskActivity.class);
        }
        intent.putExtra(AppConstants.EXTRA_ORDER_PAY_INFO, payInfo);
        context.startActivity(intent);
    }

    public static void navigateToPayInfo(Context context, OrderPayInfo payInfo) {
        navigate(context, payInfo);
    }

    public static void handlePayInfo(Context context, OrderPayInfo payInfo) {
        navigate(context, payInfo);
    }

    /**
     * 为已提交未支付的订单打开收银台
     */
    public static void startPay(Context context, OrderPayInfo payInfo) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra(AppConstants.EXTRA_ORDER_PAY_INFO, payInfo);
        // With CLEAR_TOP and SINGLE_TOP, a cashier already in the task comes to the front, the
        // activities above it close, and it receives the new intent instead of a second copy being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void toPay(Context context, OrderPayInfo payInfo) {
        startPay(context, payInfo);
    }

    /**
     * 从收银台进入的订单中心返回时，回到收银台继续支付
     */
    public static void toOrderPay(Context context, OrderPayInfo payInfo) {
        startPay(context, payInfo);
        // The current page closes after the cashier starts, so going back from the cashier does
        // not return here.
        finish(context);
    }

    /**
     * 新提交的订单打开收银台时，显示服务端的提示信息
     */
    public static void onCashierOpened(Context context, OrderPayInfo payInfo) {
        // Null and empty messages both skip the toast.
        if (!TextUtils.isEmpty(payInfo.getShowMsg())) {
            ToastUtil.show(context, payInfo.getShowMsg());
        }
    }

    /**
     * 离开收银台，订单保持待付款
     */
    public static void exitCashierDesk(Context context, OrderPayInfo payInfo) {
        // Without pay info there is no source to return to, so the page only closes.
        if (payInfo == null) {
            finish(context);
            return;
        }
        ToastUtil.show(context, "订单未支付，可在我的订单中继续支付");
        goBack(context, payInfo);
    }

    /**
     * 按订单来源返回：购物车的订单回到购物车（分窗下单时继续结算其余分窗），秒杀回到首页，
     * 订单中心和订单详情回到原页面并刷新
     */
    public static void goBack(Context context, OrderPayInfo payInfo) {
        if (payInfo != null) {
            GoodsType type = GoodsType.valuesOf(payInfo.getGoodsType());
            // The checks run in order: flash sale first, then order center or order detail, then
            // cart orders; any other type or source only closes the page.
            if (type == GoodsType.SECKILL) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setAction("com.selvivik.MainActivity.default_home_page");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else if (type == GoodsType.ORDERCENTER || type == GoodsType.ORDERDETAIL) {
                // The order page is not restarted; this shared flag is the only signal it gets to
                // reload.
                AppConstants.needRefreshOrder = true;
            } else if (payInfo.getSource() == 1 && (type == GoodsType.NORMAL || type == GoodsType.OVERSEA)) {
                // Source 1 with a normal or overseas type is the cart case; the cart is brought to
                // the front with split_window_status_name set to true.
                Intent intent = new Intent(context, ShoppingCartActivity.class);
                intent.putExtra("split_window_status_name", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }
        // Reached on every path, including a null payInfo.
        finish(context);
    }

    /**
     * 进入订单中心：未支付的订单从订单中心返回时回到收银台
     */
    public static void toOrderCenter(Context context, OrderPayInfo payInfo) {
        Intent intent = new Intent();
        // Unpaid orders that are not cash on delivery carry the pay info under EXTRA_PAY_INFO,
        // which is a different key from the EXTRA_ORDER_PAY_INFO used by the cashier intents.
        if (payInfo != null && payInfo.getPayStatus() != 1 && payInfo.getPayId() != AppConstants.PAY_ID_CASH_ON_DELIVERY) {
            intent.setAction("com.selvivik.activity.SubmitOrderActivity.special_all_arder_page");
            intent.putExtra(AppConstants.EXTRA_PAY_INFO, payInfo);
        } else {
            intent.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
        }
        // Limits resolution of the implicit action to activities in this app's own package.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
        finish(context);
    }

    public static void openOrderCenter(Context context, OrderPayInfo payInfo) {
        toOrderCenter(context, payInfo);
    }

    private static void finish(Context context) {
        // A non-Activity context, such as an application context, stays open and causes no error.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
