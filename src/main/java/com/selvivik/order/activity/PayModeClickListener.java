package com.selvivik.order.activity;

import android.view.View;

/**
 * 收银台选择支付方式后立即发起支付；支付方式id保存在条目的tag上
 */
class PayModeClickListener implements View.OnClickListener {
    private final CashierDeskActivity activity;

    PayModeClickListener(CashierDeskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come before orderPayInfo exists, and taps on views whose tag is not an
        // Integer.
        if (activity.orderPayInfo != null && v.getTag() instanceof Integer) {
            // The pay id is set first because the payment submission reads it from orderPayInfo.
            activity.orderPayInfo.setPayId((Integer) v.getTag());
            activity.submitPayment();
        }
    }
}
