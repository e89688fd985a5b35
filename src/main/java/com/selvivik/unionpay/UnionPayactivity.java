/*
 * Reports an unfinished payment straight away. It toasts the trade number from the "tn" extra,
 * returns to the order-success page with the finished flag true and the success flag false, and
 * finishes itself without showing any layout.
 */
package com.selvivik.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvivik.activity.CreateOrderSuccedAndPayActivity;

/**
 * 银联支付（stand-in）：按交易流水号（extra "tn"）付款。本机没有银联支付控件，付款不会完成：
 * 结果总是未支付，交给下单成功页（EXTRA_PAY_FINISHED、EXTRA_PAY_SUCCESS），由那里转到订单列表。
 */
public class UnionPayactivity extends Activity {

    public static final String EXTRA_PAY_FINISHED = "union_pay_finished";
    public static final String EXTRA_PAY_SUCCESS = "union_pay_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "银联支付未完成（流水号 " + getIntent().getStringExtra("tn") + "）", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, CreateOrderSuccedAndPayActivity.class);
        // Clears any activities above an existing order-success page in the task, so the user
        // lands back on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PAY_FINISHED, true);
        intent.putExtra(EXTRA_PAY_SUCCESS, false);
        startActivity(intent);
        finish();
    }
}
