/*
 * Payment-method screen: it reads an OrderPayInfo from the intent, shows its amount, and sends a
 * payment request for whichever of the three pay rows is tapped. Each row records an analytics
 * event, sets payType, then calls startPayment. startPayment needs a login and order info, and
 * runs ApiClient.requestPayment in the background behind a loading dialog. Only failures are
 * reported, as toasts. onNewIntent reloads the order info, and while order info is present both
 * the return button and the back key go through OrderNavigator.goBack.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.ReturnObj;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.Constants;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtils;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 选择支付方式页面
 */

@PageDesc(baiduStatsDesc = "cashier_desk_page", umengDesc = "cashier_desk_page")
public class CashierDeskActivity extends BaseActivity implements View.OnClickListener {
    private TextView payMoneyView;
    /**
     * Set by onClick just before startPayment and read later inside doInBackground.
     */
    int payType;
    LoadingDialog loadingDialog;
    /**
     * Null when the intent has no order extra; then startPayment does nothing and the back key
     * falls through to default handling.
     */
    OrderPayInfo orderPayInfo;

    private void initViews() {
        payMoneyView = (TextView) findViewById(R.id.tv_cashier_desk_pay_money_id);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.iv_return_id).setOnClickListener(this);
        findViewById(R.id.tv_to_order_center_id).setOnClickListener(this);
        findViewById(R.id.ll_pay_order_by_alipay_id).setOnClickListener(this);
        findViewById(R.id.ll_pay_order_by_wechat_id).setOnClickListener(this);
        findViewById(R.id.ll_pay_order_by_unionpay_id).setOnClickListener(this);
    }

    /**
     * Runs on create and on every new intent; if a non-null intent lacks the extra, orderPayInfo
     * becomes null but the amount label keeps its previous text.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            this.orderPayInfo = (OrderPayInfo) intent.getSerializableExtra(Constants.EXTRA_ORDER_PAY_INFO);
        }
        if (this.orderPayInfo != null) {
            payMoneyView.setText("￥" + this.orderPayInfo.getPayAmountMoney());
        }
    }

    /**
     * 开始支付
     */
    public void startPayment() {
        // The login check comes before the order check, so a logged-out user gets this toast even
        // without order info.
        if (!isLoggedIn()) {
            ToastUtils.show(CashierDeskActivity.this, "您还未登录，请先登录");
            return;
        }
        // Without order info no request is made and no message is shown.
        if (null != this.orderPayInfo) {
            AsyncTask<Void, Void, ReturnObj> payTask = new AsyncTask<Void, Void, ReturnObj>() {
                protected void onPreExecute() {
                    loadingDialog.show();
                }

                @Override
                protected ReturnObj doInBackground(Void... params) {
                    return ApiClient.requestPayment(CashierDeskActivity.this, payType, orderPayInfo);
                }

                protected void onPostExecute(ReturnObj result) {
                    loadingDialog.dismiss();
                    // A successful result produces no feedback here; a failure shows the server
                    // message from getObj, or the generic request_exception string when that
                    // message is empty.
                    if (null != result) {
                        if (!result.isSuccess()) {
                            String msg = result.getObj();
                            if (StringUtils.isEmpty(msg)) {
                                msg = getString(R.string.request_exception);
                            }
                            ToastUtils.show(CashierDeskActivity.this, msg);
                        }
                    } else {
                        ToastUtils.show(CashierDeskActivity.this, CashierDeskActivity.this.getString(R.string.request_exception));
                    }
                }

            };
            NBSAsyncTaskInstrumentation.execute(payTask, new Void[0]);
        }

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_return_id:
                OrderNavigator.goBack(this, orderPayInfo);
                break;
            case R.id.tv_to_order_center_id:
                OrderNavigator.toOrderCenter(this, orderPayInfo);
                break;
            case R.id.ll_pay_order_by_alipay_id:
                trackEvent("cashier_desk_total_clicled", "cashierChildEventId", "支付宝支付");
                // payType is assigned before startPayment because the background task reads the
                // field rather than taking a parameter.
                payType = Constants.PAY_TYPE_ALIPAY;
                startPayment();
                break;
            case R.id.ll_pay_order_by_wechat_id:
                trackEvent("cashier_desk_total_clicled", "cashierChildEventId", "微信支付");
                payType = Constants.PAY_TYPE_WECHAT;
                startPayment();
                break;
            case R.id.ll_pay_order_by_unionpay_id:
                trackEvent("cashier_desk_total_clicled", "cashierChildEventId", "银联支付");
                payType = Constants.PAY_TYPE_UNIONPAY;
                startPayment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The scan is recorded before super.onCreate, and again in onNewIntent, so it is logged on
        // each arrival at this screen.
        recordScan("cashier_desk_scan_record");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cashier_desk_activity_layout);
        initViews();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        recordScan("cashier_desk_scan_record");
        super.onNewIntent(intent);
        // Without setIntent, initData's getIntent would still return the intent that first created
        // the activity.
        setIntent(intent);
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (orderPayInfo == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Only the first back press, not auto-repeats, navigates back. While order info is set,
        // every back press is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            OrderNavigator.goBack(this, orderPayInfo);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back always reach the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
