/*
 * Receives the outcome of a WeChat payment and passes it on as a plain success flag to the order
 * pay page. It then finishes itself, so it never stays in the back stack.
 */
package com.selvivik.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvivik.activity.CreateOrderSuccedAndPayActivity;

/**
 * 微信支付的结果页：微信付款结束后打开它（extra "errCode"：0 成功，-2 取消），它把结果交给
 * 下单成功页（EXTRA_PAY_FINISHED、EXTRA_PAY_SUCCESS），由那里转到订单列表。
 */
public class WXPayEntryActivity extends Activity {

    public static final String EXTRA_PAY_FINISHED = "wx_pay_finished";
    public static final String EXTRA_PAY_SUCCESS = "wx_pay_success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing errCode falls back to the cancel code, so only an explicit 0 counts as
        // success.
        boolean success = getIntent().getIntExtra("errCode", WxPayLauncher.ERR_USER_CANCEL) == 0;
        Toast.makeText(this, success ? "微信支付成功" : "微信支付未完成", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, CreateOrderSuccedAndPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_PAY_FINISHED, true);
        intent.putExtra(EXTRA_PAY_SUCCESS, success);
        startActivity(intent);
        finish();
    }
}
