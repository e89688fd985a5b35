/*
 * Runs the cashier screen for an order that is about to be paid. It reads an OrderPayInfo from the
 * launching intent, shows the pay amount, derives an order type from the goods type, then loads
 * payment modes in a background task or reuses cached codes, and builds one clickable row per
 * supported mode. A failed earlier request triggers a payment-status query instead. For listed
 * goods types on first creation, OrderNavigator is told the cashier opened. Once an order is
 * loaded, back and return both leave through OrderNavigator, and payment submission needs login
 * plus a loaded order.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.util.AppConstants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@PageDesc(umengDesc = "cashier_desk_page", baiduStatsDesc = "cashier_desk_page")
public class CashierDeskActivity extends BaseActivity implements View.OnClickListener {
    private TextView payMoneyText;
    private LinearLayout payModeContainer;
    int orderType;
    /**
     * When non-empty, loadPayModes renders these codes directly instead of starting a new load
     * task.
     */
    String[] payModeCodes;
    /**
     * Stays null until an intent supplies an order; back handling and submitPayment branch on it.
     */
    OrderPayInfo orderPayInfo;
    LoadingDialog loadingDialog;
    /**
     * One listener instance is shared by every pay-mode row; each row carries its mode code as its
     * view tag.
     */
    private View.OnClickListener payModeClickListener = new PayModeClickListener(this);

    private void initViews() {
        payMoneyText = (TextView) findViewById(R.id.tv_cashier_desk_pay_money_id);
        loadingDialog = new LoadingDialog(this);
        payModeContainer = (LinearLayout) findViewById(R.id.ll_pay_mode_content_id);

        findViewById(R.id.iv_return_id).setOnClickListener(this);
        findViewById(R.id.tv_to_order_center_id).setOnClickListener(this);

    }

    /**
     * orderStatus is true only from onCreate and false from onNewIntent, so onCashierOpened fires
     * for the first launch and not for re-delivered intents.
     */
    private void loadOrderFromIntent(boolean orderStatus) {
        Intent intent = getIntent();
        OrderPayInfo orderInfo = null;
        if (intent != null) {
            orderInfo = (OrderPayInfo) intent.getSerializableExtra(AppConstants.EXTRA_ORDER_PAY_INFO);
        }
        if (orderInfo != null) {
            payMoneyText.setText("" + AppConstants.MONEY_SYMBOL + orderInfo.getPayAmountMoney());
            orderPayInfo = orderInfo;
            // The resolved type is written back onto the order before loadPayModes reads it from
            // there.
            orderPayInfo.setOrderType(resolveOrderType(orderPayInfo));
            loadPayModes(orderPayInfo.getOrderType(), orderPayInfo.getOrderSns(), orderPayInfo.getOverSeasStkType());
            // A REQUEST_FAILD status means the earlier request failed, so the payment status is
            // queried; the goods-type branch below is skipped in that case.
            if (orderInfo.getStatus() == BaseEntity.RequestStatus.REQUEST_FAILD) {
                queryOrderStatus(orderInfo);
            } else if (orderPayInfo.getGoodsType() == GoodsType.HOME_NORMAL.getType()
                    || orderPayInfo.getGoodsType() == GoodsType.NORMAL.getType()
                    || orderPayInfo.getGoodsType() == GoodsType.OVERSEA.getType()
                    || orderPayInfo.getGoodsType() == GoodsType.TEHUIMAI.getType()
                    || orderPayInfo.getGoodsType() == GoodsType.SECKILL.getType()) {
                if (orderStatus) {
                    OrderNavigator.onCashierOpened(context, orderPayInfo);
                }
            }
        }
    }

    /**
     * Maps the goods type to an order type code: SECKILL 1, OVERSEA 2, TEHUIMAI 7, HOME_NORMAL and
     * NORMAL 0, while ORDERCENTER and ORDERDETAIL keep the order's existing type. For example, an
     * OVERSEA order yields 2, and any enum constant not listed also yields 0.
     */
    public int resolveOrderType(OrderPayInfo orderInfo) {
        int orderType = 0;
        switch (GoodsType.valuesOf(orderInfo.getGoodsType())) {
            case SECKILL:
                orderType = 1;
                break;
            case OVERSEA:
                orderType = 2;
                break;
            case HOME_NORMAL:
                break;
            case TEHUIMAI:
                orderType = 7;
                break;
            case ORDERCENTER:
                orderType = orderInfo.getOrderType();
                break;
            case ORDERDETAIL:
                orderType = orderInfo.getOrderType();
                break;
            case NORMAL:
                break;
        }
        return orderType;
    }

    protected void loadPayModes(int orderType, String orderSn, String stkType) {
        if (payModeCodes != null && payModeCodes.length > 0) {
            showPayModes(payModeCodes);
        } else {
            PayModesLoadTask payModesLoadTask = new PayModesLoadTask(this, orderType, orderSn, stkType);
            Void[] params = new Void[0];
            // The task is always an AsyncTask, so the instrumented execute branch is the one
            // taken; the same pattern runs in queryOrderStatus and submitPayment.
            if (!(payModesLoadTask instanceof AsyncTask)) {
                payModesLoadTask.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) payModesLoadTask, params);
            }
        }
    }


    protected void showPayModes(String[] modes) {
        // Rows are cleared first, so rendering again after a new intent does not duplicate them.
        payModeContainer.removeAllViews();
        if (modes == null || modes.length == 0) {
            return;
        }
        // Each code must be a decimal integer string, since parseInt throws on anything else.
        // Example: codes for Alipay, an unknown mode and WeChat produce an Alipay row, a divider,
        // a WeChat row and the bottom line.
        for (int i = 0; i < modes.length; i++) {
            View payItem = createPayModeView(Integer.parseInt(modes[i]));
            if (payItem == null) {
                // 不支持该支付方式
                continue;
            }
            // A divider goes between shown rows, never after the last one.
            if (payModeContainer.getChildCount() > 0) {
                View dividerView = createDividerLine();
                payModeContainer.addView(dividerView);
            }
            payModeContainer.addView(payItem);
        }
        // The bottom line is added even when every mode was unsupported, leaving only that line in
        // the container.
        View bottomLine = createBottomLine();
        payModeContainer.addView(bottomLine);
    }

    public void queryOrderStatus(OrderPayInfo orderInfo) {
        PayStatusQueryTask payStatusQueryTask = new PayStatusQueryTask(this, orderInfo);
        Void[] params = new Void[0];
        if (!(payStatusQueryTask instanceof AsyncTask)) {
            payStatusQueryTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) payStatusQueryTask, params);
        }
    }

    /**
     * The tag and listener are attached before the mode is checked, but unsupported modes return
     * null and are never added. Alipay and Alipay web share one icon and label.
     */
    public View createPayModeView(int payMode) {
        String paymodeName = "";
        int payIconResId = -1;
        View itemView = View.inflate(this, R.layout.pay_model_item_layout, null);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_pay_icon_id);
        TextView labelView = (TextView) itemView.findViewById(R.id.tv_pay_label_id);
        itemView.setTag(payMode);
        itemView.setOnClickListener(payModeClickListener);
        if (payMode == AppConstants.PAY_MODE_ALIPAY || payMode == AppConstants.PAY_MODE_ALIPAY_WEB) {
            payIconResId = R.drawable.icon_pay_on_alipay;
            paymodeName = "支付宝支付";
        } else if (payMode == AppConstants.PAY_MODE_WECHAT) {
            payIconResId = R.drawable.icon_pay_on_wechat;
            paymodeName = "微信支付";
        } else if (payMode == AppConstants.PAY_MODE_UNIONPAY) {
            payIconResId = R.drawable.icon_pay_on_unionpay;
            paymodeName = "银联支付";
        } else if (payMode == AppConstants.PAY_MODE_EHKING) {
            payIconResId = R.drawable.icon_pay_on_ehking;
            paymodeName = "易汇金支付";
        } else {
            // 不支持该支付方式
            return null;
        }
        if (payIconResId != -1) {
            iconView.setImageResource(payIconResId);
            labelView.setText(paymodeName);
        }
        return itemView;
    }

    public View createDividerLine() {
        View divider = new View(this);
        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f));
        dlp.setMargins(DensityUtil.dip2px(this, 15), 0, 0, 0);
        divider.setLayoutParams(dlp);
        divider.setBackgroundColor(getResources().getColor(R.color._ebebeb));
        return divider;
    }

    public View createBottomLine() {
        View bottomLine = new View(this);
        LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f));
        bottomLine.setLayoutParams(dlp);
        bottomLine.setBackgroundColor(getResources().getColor(R.color._cccccc));
        return bottomLine;
    }

    /**
     * Not logged in shows a toast; logged in with no order yet does nothing.
     */
    public void submitPayment() {
        if (!isLoggedIn()) {
            ToastUtil.show(CashierDeskActivity.this, "您还未登录，请先登录");
        } else if (orderPayInfo != null) {
            PaymentSubmitTask paymentSubmitTask = new PaymentSubmitTask(this);
            Void[] params = new Void[0];
            if (!(paymentSubmitTask instanceof AsyncTask)) {
                paymentSubmitTask.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) paymentSubmitTask, params);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Before an order is loaded, back behaves normally; afterwards it leaves through
        // OrderNavigator, the same as the return button.
        if (orderPayInfo == null) {
            super.onBackPressed();
        } else {
            OrderNavigator.exitCashierDesk(this, orderPayInfo);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_return_id:
                OrderNavigator.exitCashierDesk(this, orderPayInfo);
                break;
            case R.id.tv_to_order_center_id:
                OrderNavigator.toOrderCenter(this, orderPayInfo);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page scan is recorded before super.onCreate runs.
        recordPageScan("cashier_desk_scan_record");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_desk_activity_layout);
        initViews();
        loadOrderFromIntent(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        recordPageScan("cashier_desk_scan_record");
        super.onNewIntent(intent);
        // setIntent is needed because loadOrderFromIntent reads getIntent(); without it the first
        // intent's order would be loaded again.
        setIntent(intent);
        loadOrderFromIntent(false);
    }

}
