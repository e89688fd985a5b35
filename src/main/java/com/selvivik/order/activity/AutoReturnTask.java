package com.selvivik.order.activity;

import com.selvivik.util.OrderNavigator;

/**
 * 下单成功页面的自动返回：到时后按订单来源返回
 */
class AutoReturnTask implements Runnable {
    private final CreateOrderSuccessActivity activity;

    AutoReturnTask(CreateOrderSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            OrderNavigator.goBack(activity, activity.orderPayInfo);
        }
    }
}
