/*
 * Lets the user pick one payment method and returns it to the caller. The caller must put an int
 * "pay_mode" extra (the current choice) and may put "selectablePaymode"; onCreate reads both after
 * the views are found, ticks the matching checkbox and hides rows according to the selectable
 * mode. Tapping a row makes its checkbox the only ticked one, and the confirm button maps the
 * first ticked checkbox back to a Constants pay mode, logs it to Umeng analytics and finishes with
 * RESULT_OK carrying that mode under "pay_mode".
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.Constants;
import com.selvivik.view.ActivityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式界面
 */
@PageDesc(umengDesc = "pay_mode_page", baiduStatsDesc = "选择支付方式页面")
public class PaymentModeActivity extends PageReportBaseActivity implements OnClickListener {
    /** 货到付款布局图 */
    private RelativeLayout mPayOnDelivery;
    /** 支付宝布局图 */
    private RelativeLayout mPayOnAlipay;
    /** 微信支付布局图 */
    private RelativeLayout mPayOnWechat;
    /** 银联支付布局图 */
    private RelativeLayout mPayOnUnionpay;
    /** 货到付款支付选择按钮 */
    private CheckBox mPayPayOnDeliveyChecked;
    /** 支付宝支付选择按钮 */
    private CheckBox mPayPayOnAlipayChecked;
    /** 微信支付选择按钮 */
    private CheckBox mPayPayOnWechatChecked;
    /** 银联支付选择按钮 */
    private CheckBox mPayPayOnUnionpayChecked;
    /** 确定按钮 */
    private View mOkBtn;

    /**
     * Pay mode passed in by the caller; used only in onCreate to preselect a checkbox.
     */
    private int payMode;
    /**
     * Divider views between the payment rows, hidden along with rows by updateVisibility.
     */
    private View line1;
    private View line2;
    private View line3;

    /**
     * Which set of rows to show: 1 hides cash on delivery, 2 leaves only cash on delivery, and any
     * other value (3 when the extra is absent) shows all four.
     */
    private int selectablePayMode;

    private void initViews() {
        mPayOnDelivery = (RelativeLayout) this.findViewById(R.id.rl_pay_on_delivery_id);
        mPayOnAlipay = (RelativeLayout) this.findViewById(R.id.rl_pay_on_alipay_id);
        mPayOnWechat = (RelativeLayout) this.findViewById(R.id.rl_pay_on_wechat_id);
        line1 = this.findViewById(R.id.vv_pay_line_1_id);
        line2 = this.findViewById(R.id.vv_pay_line_2_id);
        line3 = this.findViewById(R.id.vv_pay_line_3_id);
        mPayOnUnionpay = (RelativeLayout) this.findViewById(R.id.rl_pay_on_unionpay_id);
        mPayPayOnDeliveyChecked = (CheckBox) this.findViewById(R.id.cb_pay_on_delivery_checked_id);
        mPayPayOnAlipayChecked = (CheckBox) this.findViewById(R.id.cb_pay_on_alipay_checked_id);
        mPayPayOnWechatChecked = (CheckBox) this.findViewById(R.id.cb_pay_on_wechat_checked_id);
        mPayPayOnUnionpayChecked = (CheckBox) this.findViewById(R.id.cb_pay_on_unionpay_checked_id);
        mPayOnDelivery.setOnClickListener(this);
        mPayOnAlipay.setOnClickListener(this);
        mPayOnWechat.setOnClickListener(this);
        mPayOnUnionpay.setOnClickListener(this);

        // 确定按钮
        mOkBtn = this.findViewById(R.id.btn_payment_ok);
        mOkBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, so if several boxes were ticked the earliest
                // (delivery, then Alipay, WeChat, UnionPay) wins; with none ticked the result is
                // -1 and the analytics label says no mode was chosen.
                String pay_mode_msg = "";
                int pay = -1;
                if (mPayPayOnDeliveyChecked.isChecked()) {
                    pay = Constants.PAY_MODE_DELIVERY;
                    pay_mode_msg = "货到付款";
                } else if (mPayPayOnAlipayChecked.isChecked()) {
                    pay = Constants.PAY_MODE_ALIPAY;
                    pay_mode_msg = "支付宝";
                } else if (mPayPayOnWechatChecked.isChecked()) {
                    pay = Constants.PAY_MODE_WECHAT;
                    pay_mode_msg = "微信支付";
                } else if (mPayPayOnUnionpayChecked.isChecked()) {
                    pay = Constants.PAY_MODE_UNIONPAY;
                    pay_mode_msg = "银联支付";
                } else {
                    pay_mode_msg = "未选择支付方式";
                }
                // 统计
                Map<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("pay_mode", pay_mode_msg);
                // The label sent to analytics is the Chinese name of the chosen mode, not the
                // numeric constant.
                MobclickAgent.onEvent(PaymentModeActivity.this, "CHOOSE_PAY_MODE",
                        eventMap);

                Intent intent = new Intent();
                // The caller reads the choice from this extra in its activity result; -1 means
                // nothing was selected.
                intent.putExtra("pay_mode", pay);
                PaymentModeActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });

        View iv_return = findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving through the back icon sets no result, so the caller receives the default
                // cancelled result and no mode.
                finish();
            }
        });
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }
        // 当前选中的支付方式
        payMode = intent.getIntExtra("pay_mode", -1000);
        selectablePayMode = intent.getIntExtra("selectablePaymode", 3);
        if (payMode == -1000) {
            throw new IllegalArgumentException("传入的参数不正确");
        }

    }


    /**
     * 根据可选的支付方式更新界面
     */
    public void updateVisibility() {
        switch (selectablePayMode) {
            // Mode 1 hides the cash on delivery row and the first divider, leaving Alipay, WeChat
            // and UnionPay.
            case 1:
                mPayOnDelivery.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                break;
            // Mode 2 hides the alipay, wechat and unionpay rows, all three divider lines and the
            // unionpay checkbox, leaving only the cash on delivery row.
            case 2:
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                mPayOnAlipay.setVisibility(View.GONE);
                mPayOnWechat.setVisibility(View.GONE);
                mPayPayOnUnionpayChecked.setVisibility(View.GONE);
                mPayOnUnionpay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 界面创建时执行的动作
     * 
     * @param savedInstanceState
     *            ：缓存数据包
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(getApplicationContext());
        // Requested before setContentView, as Android requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.payment_modes_view);

        // Views must be found before the intent values are applied, because the preselection below
        // ticks those checkboxes.
        initViews();
        readIntent();

        if (payMode == Constants.PAY_MODE_DELIVERY) {
            mPayPayOnDeliveyChecked.setChecked(true);
        } else if (payMode == Constants.PAY_MODE_ALIPAY) {
            mPayPayOnAlipayChecked.setChecked(true);
        } else if (payMode == Constants.PAY_MODE_WECHAT) {
            mPayPayOnWechatChecked.setChecked(true);
        } else if (payMode == Constants.PAY_MODE_UNIONPAY) {
            mPayPayOnUnionpayChecked.setChecked(true);
        } else {
            // An unrecognised mode leaves all four unticked, so confirming without tapping a row
            // returns -1.
            mPayPayOnDeliveyChecked.setChecked(false);
            mPayPayOnAlipayChecked.setChecked(false);
            mPayPayOnWechatChecked.setChecked(false);
            mPayPayOnUnionpayChecked.setChecked(false);
        }
        // Hiding runs after preselection and changes only visibility, not checked state.
        updateVisibility();
    }

    @Override
    public void onClick(View v) {

        // Each row click ticks its own checkbox and clears the other three, so after any row tap
        // exactly one box is ticked.
        switch (v.getId()) {
            case R.id.rl_pay_on_delivery_id:
                mPayPayOnDeliveyChecked.setChecked(true);
                mPayPayOnAlipayChecked.setChecked(false);
                mPayPayOnWechatChecked.setChecked(false);
                mPayPayOnUnionpayChecked.setChecked(false);
                break;
            case R.id.rl_pay_on_alipay_id:
                mPayPayOnDeliveyChecked.setChecked(false);
                mPayPayOnAlipayChecked.setChecked(true);
                mPayPayOnWechatChecked.setChecked(false);
                mPayPayOnUnionpayChecked.setChecked(false);
                break;
            case R.id.rl_pay_on_wechat_id:
                mPayPayOnDeliveyChecked.setChecked(false);
                mPayPayOnAlipayChecked.setChecked(false);
                mPayPayOnWechatChecked.setChecked(true);
                mPayPayOnUnionpayChecked.setChecked(false);
                break;
            case R.id.rl_pay_on_unionpay_id:
                mPayPayOnDeliveyChecked.setChecked(false);
                mPayPayOnAlipayChecked.setChecked(false);
                mPayPayOnWechatChecked.setChecked(false);
                mPayPayOnUnionpayChecked.setChecked(true);
                break;
            default:
                break;
        }
    }
}
