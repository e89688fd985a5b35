/*
 * Lets the user pick an invoice option: none (1), electronic (2, needs an 11-character phone
 * number) or paper (3, with a personal (4) or company (5) title). The starting state comes from
 * the INVOICE_HEAD and INVOICE_HEAD_CONTENT extras. A server request keyed by user and address may
 * supply a phone number, which fills the phone field only while it is blank. The selectors set
 * invoiceType and invoiceTitleType and update the views. submitInvoice reads those fields,
 * validates, returns result code 10, 11 or 12 with the content extra, saves the choice in
 * preferences and finishes.
 */
package com.selvivik.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvivik.R;
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.InvoiceRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.PrefsUtil;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

@PageDesc(umengDesc = "choose_invoice_page", baiduStatsDesc = "选择发票页面")
public class ChooseInvoiceActivity extends BaseSimpleActivity
        implements View.OnClickListener {

    private LinearLayout noInvoiceLayout; // 不开发票
    private LinearLayout electronicLayout; // 电子发票
    private LinearLayout paperLayout; // 纸质发票
    private LinearLayout personLayout; // 发票抬头--个人
    private LinearLayout companyLayout; // 发票抬头--公司
    private ImageView noInvoiceCheck; // 不开发票选中按钮
    private ImageView electronicCheck; // 电子发票选中按钮
    private ImageView paperCheck; // 纸质发票选中按钮
    private ImageView personCheck; // 个人选中按钮
    private ImageView companyCheck; // 公司选中按钮
    private LinearLayout electronicContent; // 电子发票补充内容
    private RelativeLayout electronicArrow; // 电子发票箭头按钮
    private LinearLayout paperContent; // 纸质发票补充内容
    private RelativeLayout paperArrow; // 纸质发票箭头按钮
    private EditText invoiceHeadInput; // 发票抬头输入框
    private LinearLayout invoiceInputLayout; // 发票抬头输入框布局
    private NavigationLayout titleNavigation;
    ImageView clearInputButton;
    ImageView clearMobileButton;
    private EditText mobileInput; // 电子发票手机号码输入框
    View topMobileLine; // 电子发票手机号码上划线
    View bottomMobileLine; // 电子发票手机号码下划线
    /**
     * Taken from the intent and sent as addrId in the phone-number request.
     */
    private String addressId;
    LinearLayout invoiceErrorView;
    private int invoiceType = -1; // 发票类型（1: 不开发票 2：电子发票；3：纸质发票）
    private int invoiceTitleType = -1; // 发票抬头（4: 个人 5：公司）


    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which matches no case in selectInvoiceType, so no option is
            // checked; submitting then finishes without setting a result.
            invoiceType = intent.getIntExtra("INVOICE_HEAD", 0);
            addressId = intent.getStringExtra("addressId");
            selectInvoiceType(invoiceType);
            // Together with the branch below, exactly one phone request is issued: now for any
            // type but 2, or for type 2 only when no phone was passed in.
            if (2 != invoiceType) {
                requestMobileInvoice();
            }

            if (2 == invoiceType) {
                String message = intent.getStringExtra("INVOICE_HEAD_CONTENT");
                if (TextUtils.isEmpty(message)) {
                    requestMobileInvoice();
                } else {
                    // setText runs through the text watchers already attached in bindListeners.
                    mobileInput.setText(message);
                }
            } else if (3 == invoiceType) {
                String message = intent.getStringExtra("INVOICE_HEAD_CONTENT");
                if (!TextUtils.isEmpty(message)) {
                    selectTitleType(5);
                    invoiceHeadInput.setText(message);
                }
            }

        }
    }

    private void requestMobileInvoice() {
        InvoiceRequest invoiceRequest = new InvoiceRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        // userId is added only when logged in with a current user; addrId is always put, and is
        // null if the extra was missing.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            params.put("userId", Huimai365Application.currentUser.userId);
        }
        params.put("addrId", addressId);
        // The tag links this request to its reply in onEventMainThread.
        invoiceRequest.getData(params, addRequestTag("tag_ele_inv_mobile"));
    }

    private void initViews() {
        noInvoiceLayout = (LinearLayout) findViewById(R.id.ll_no_invoice_id);
        noInvoiceLayout.setOnClickListener(this);
        electronicLayout = (LinearLayout) findViewById(R.id.ll_electronic_id);
        electronicLayout.setOnClickListener(this);
        paperLayout = (LinearLayout) findViewById(R.id.ll_paper_id);
        paperLayout.setOnClickListener(this);
        mobileInput = (EditText) findViewById(R.id.et_user_mobile);
        clearMobileButton = (ImageView) findViewById(R.id.iv_clear_input_mobile);
        clearMobileButton.setOnClickListener(this);
        clearInputButton = (ImageView) findViewById(R.id.iv_clear_input);
        clearInputButton.setOnClickListener(this);
        personLayout = (LinearLayout) findViewById(R.id.ll_person_id);
        companyLayout = (LinearLayout) findViewById(R.id.ll_company_id);
        noInvoiceCheck = (ImageView) findViewById(R.id.iv_no_invoice_id);
        electronicCheck = (ImageView) findViewById(R.id.iv_electronic_checked_id);
        paperCheck = (ImageView) findViewById(R.id.iv_paper_checked_id);
        personCheck = (ImageView) findViewById(R.id.iv_person_checked_id);
        companyCheck = (ImageView) findViewById(R.id.iv_company_checked_id);
        invoiceErrorView = (LinearLayout) findViewById(R.id.tv_invoice_error);
        electronicContent = (LinearLayout) findViewById(R.id.iv_electronic_content);
        electronicArrow = (RelativeLayout) findViewById(R.id.iv_electronic_invoice_arrow);
        paperContent = (LinearLayout) findViewById(R.id.iv_paper_content);
        paperArrow = (RelativeLayout) findViewById(R.id.iv_paper_invoice_arrow);
        invoiceHeadInput = (EditText) findViewById(R.id.et_invoice_head);
        invoiceInputLayout = (LinearLayout) findViewById(R.id.ll_invoice_input);
        titleNavigation = (NavigationLayout) findViewById(R.id.invoice_activity_title);
        bottomMobileLine = findViewById(R.id.v_bottom_mobile);
        topMobileLine = findViewById(R.id.v_top_mobile);

        personLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        findViewById(R.id.ll_input_et).setOnClickListener(this);
        findViewById(R.id.tv_invoice_choosed).setOnClickListener(this);
        findViewById(R.id.ll_mobile_input_et).setOnClickListener(this);
    }

    private void bindListeners() {
        titleNavigation.setOnNavigationClickListener(new NavigationBackListener(this));

        invoiceHeadInput.addTextChangedListener(new InvoiceHeadWatcher(this));
        mobileInput.addTextChangedListener(new InvoiceMobileWatcher(this));
    }

    /***
     * 发票校验
     */
    private void submitInvoice() {
        // The keyboard is hidden first, even when validation below fails and returns.
        hideKeyboard();
        String referMobile = "";
        String invType = "";
        // Result codes are 10, 11 and 12 for none, electronic and paper.
        switch (invoiceType) {
            case 1: // 不开发票
                setResult(10);
                break;
            case 2: // 电子发票
                referMobile = mobileInput.getText() == null ? "" : mobileInput.getText().toString()
                        .trim();
                // Only the trimmed length is checked, not the characters: a 10-character entry
                // shows the error, while any 11 characters pass.
                if (referMobile.length() != 11) {
                    showMobileError();
                    mobileInput.requestFocus();
                    return;
                }
                Intent data1 = new Intent();
                data1.putExtra("INVOICE_HEAD_CONTENT", referMobile);
                setResult(11, data1);
                invType = "电子发票";
                break;
            case 3: // 纸质发票
                invType = "纸质发票";
                Intent data = new Intent();
                // A personal title returns an empty intent with no content; a company title must
                // have a non-empty header.
                if (5 == invoiceTitleType) { // 单位
                    if (invoiceHeadInput.getText() == null) {
                        referMobile = "";
                    } else {
                        referMobile = invoiceHeadInput.getText().toString().trim();
                    }
                    if (TextUtils.isEmpty(referMobile)) {
                        showToast("亲，请填写发票抬头！");
                        return;
                    }
                    data.putExtra("INVOICE_HEAD_CONTENT", referMobile);
                }
                setResult(12, data);
                break;
            default:
                break;
        }

        // invType stays "" for no invoice or an unmatched type; referMobile holds the phone for
        // electronic, the header for a company paper invoice, and "" otherwise.
        PrefsUtil.saveRecord(this, "operate_record_name", "invoice_info", invType);
        PrefsUtil.saveRecord(this, "operate_record_name", "invoice_content",
                referMobile);
        finish();
    }

    /**
     * 手机号码错误
     */
    private void showMobileError() {
        // The error text and red lines revert after 2000 ms; the Handler is created on the UI
        // thread that runs onClick, so the revert also runs there.
        invoiceErrorView.setVisibility(View.VISIBLE);
        bottomMobileLine.setBackgroundResource(R.color._f90703);
        topMobileLine.setBackgroundResource(R.color._f90703);
        Handler hander = new Handler();
        hander.postDelayed(new Runnable() {
            @Override
            public void run() {
                invoiceErrorView.setVisibility(View.GONE);
                bottomMobileLine.setBackgroundResource(R.color._ebebeb);
                topMobileLine.setBackgroundResource(R.color._ebebeb);
            }
        }, 2000);
    }

    /***
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Clearing the header field's focus comes first; the soft input is then hidden using
        // whichever view still has focus, and nothing is hidden when no view is focused.
        invoiceHeadInput.clearFocus();
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null
                && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /***
     * 选择发票类型
     */
    public void selectInvoiceType(int invoiceType) {
        // The field is set even for values matching no case, so submitInvoice always sees the
        // latest choice. Each case checks one box and shows only that option's detail panel and
        // arrow. Selecting paper always resets the title to personal, so choosing company and then
        // paper again reverts to personal.
        this.invoiceType = invoiceType;
        switch (invoiceType) {
            case 1: // 不开发票
                noInvoiceCheck.setImageResource(R.drawable.icon_shopping_cart_item_select);
                electronicCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                paperCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                electronicContent.setVisibility(View.GONE);
                electronicArrow.setVisibility(View.GONE);
                paperContent.setVisibility(View.GONE);
                paperArrow.setVisibility(View.GONE);
                break;
            case 2: // 电子发票
                noInvoiceCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                electronicCheck.setImageResource(R.drawable.icon_shopping_cart_item_select);
                paperCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                electronicContent.setVisibility(View.VISIBLE);
                electronicArrow.setVisibility(View.VISIBLE);
                paperContent.setVisibility(View.GONE);
                paperArrow.setVisibility(View.GONE);
                break;
            case 3: // 纸质发票
                noInvoiceCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                electronicCheck.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                paperCheck.setImageResource(R.drawable.icon_shopping_cart_item_select);
                electronicContent.setVisibility(View.GONE);
                electronicArrow.setVisibility(View.GONE);
                paperContent.setVisibility(View.VISIBLE);
                paperArrow.setVisibility(View.VISIBLE);
                selectTitleType(4);
                break;
            default:
                break;
        }
    }

    /**
     * 选择发票抬头类型
     */
    public void selectTitleType(int titleType) {
        // Values other than 4 or 5 are stored but leave the views unchanged.
        this.invoiceTitleType = titleType;
        if (4 == titleType) { // 个人
            personCheck.setVisibility(View.VISIBLE);
            companyCheck.setVisibility(View.GONE);
            invoiceInputLayout.setVisibility(View.GONE);
        } else if (5 == titleType) { // 公司
            personCheck.setVisibility(View.GONE);
            companyCheck.setVisibility(View.VISIBLE);
            invoiceInputLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_clear_input: // 点击清除按钮
                invoiceHeadInput.setText("");
                invoiceHeadInput.requestFocus();
                break;
            case R.id.ll_no_invoice_id: // 点击不开发票
                selectInvoiceType(1);
                break;
            case R.id.ll_electronic_id: // 点击电子发票
                selectInvoiceType(2);
                break;
            case R.id.ll_mobile_input_et:
                mobileInput.requestFocus();
                break;
            case R.id.iv_clear_input_mobile:
                mobileInput.setText("");
                mobileInput.requestFocus();
                break;
            case R.id.ll_paper_id: // 点击纸质发票
                selectInvoiceType(3);
                break;
            case R.id.ll_person_id: // 点击个人
                selectTitleType(4);
                break;
            case R.id.ll_company_id: // 点击公司
                selectTitleType(5);
                invoiceHeadInput.requestFocus();
                break;
            case R.id.ll_input_et:
                invoiceHeadInput.requestFocus();
                break;
            case R.id.tv_invoice_choosed: // 提交发票选择
                submitInvoice();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_invoice);
        initViews();
        bindListeners();
        // initFromIntent must run after initViews and bindListeners, since it drives the views and
        // its setText calls reach the watchers.
        initFromIntent();
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        if ("tag_ele_inv_mobile".equals(msg.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus() && msg.getObj() != null) {
                // The server phone is applied only on success with a non-null object, and only
                // while the field is blank, so a phone passed in or typed by the user is not
                // overwritten.
                if (TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
                    mobileInput.setText(msg.getObj().toString());
                }
            }
        }
    }

}
