/*
 * Lets the user choose who an invoice is addressed to: a person, a company with a typed name, or
 * no invoice, then returns that choice to the calling screen. onCreate binds the views, attaches
 * the listeners and then restores the type passed in, in that order. Option clicks go through
 * selectInvoiceType, which stores the type in invoiceHeadType and updates the check icons and
 * input panels. The confirm button reads that same field in confirmSelection, which sets a result
 * code, saves a record of the choice to preferences and closes the screen.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 选择发票
 */
@PageDesc(umengDesc = "choose_invoice_page", baiduStatsDesc = "选择发票页面")
public class ChooseInvoiceActivity extends PageReportBaseActivity implements View.OnClickListener {

    private ImageView clearInputButton;
    private LinearLayout personOption;
    private LinearLayout companyOption;
    private LinearLayout noInvoiceOption;
    /**
     * The three check icons act as one radio group: selectInvoiceType always marks one of them
     * selected and the other two unselected.
     */
    private ImageView personChecked;
    private ImageView companyChecked;
    private ImageView noInvoiceChecked;
    /**
     * Only read when the type is 2; its text becomes the company name that is returned.
     */
    private EditText invoiceHeadInput;
    private LinearLayout invoiceInputLayout;
    private LinearLayout invoiceContentLayout;
    private NavigationLayout navigationLayout;

    /**
     * 上一个页面传过来的发票抬头类型，1:个人，2:公司，3:不开发票
     */
    private int invoiceHeadType = -1;

    /**
     * 加载从上一个页面传递过来的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which matches no case in selectInvoiceType, so no option is
            // marked and the field holds 0 instead of -1.
            invoiceHeadType = intent.getIntExtra("INVOICE_HEAD", 0);
            selectInvoiceType(invoiceHeadType);
            if (invoiceHeadType == 2) {
                String invoiceHeadCompany = intent.getStringExtra("INVOICE_HEAD_COMPANY");
                if (!TextUtils.isEmpty(invoiceHeadCompany)) {
                    // The text watcher is already registered at this point, so filling in a saved
                    // name also makes the clear button visible.
                    invoiceHeadInput.setText(invoiceHeadCompany);
                }
            }
        }
    }

    /**
     * 根据id获取视图
     */
    private void bindViews() {
        clearInputButton = (ImageView) findViewById(R.id.iv_clear_input);
        personOption = (LinearLayout) findViewById(R.id.ll_person_id);
        companyOption = (LinearLayout) findViewById(R.id.ll_company_id);
        noInvoiceOption = (LinearLayout) findViewById(R.id.ll_no_invoice_id);
        personChecked = (ImageView) findViewById(R.id.iv_person_checked_id);
        companyChecked = (ImageView) findViewById(R.id.iv_company_checked_id);
        noInvoiceChecked = (ImageView) findViewById(R.id.iv_no_invoice_id);
        invoiceHeadInput = (EditText) findViewById(R.id.et_invoice_head);
        invoiceInputLayout = (LinearLayout) findViewById(R.id.ll_invoice_input);
        invoiceContentLayout = (LinearLayout) findViewById(R.id.ll_invoice_content_id);
        navigationLayout = (NavigationLayout) findViewById(R.id.invoice_activity_title);

        // Every clickable view sends its clicks to onClick, which tells them apart by view id.
        personOption.setOnClickListener(this);
        companyOption.setOnClickListener(this);
        noInvoiceOption.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
        findViewById(R.id.ll_input_et).setOnClickListener(this);
        findViewById(R.id.tv_invoice_choosed).setOnClickListener(this);
    }

    /**
     * 绑定事件监听器
     */
    private void setupListeners() {
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View view) {
                //点击了返回按钮
                finish();
            }
        });

        // Keeps the clear button in step with the field, so it is shown only while there is text
        // to clear.
        invoiceHeadInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearInputButton.setVisibility(View.INVISIBLE);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 确认 单击事件
     */
    private void confirmSelection() {
        // Runs first so the keyboard is closed even when a validation toast keeps the screen open.
        hideKeyboard();
        String message = "";
        switch (invoiceHeadType) {
            case 1:
                message = "个人";
                // The caller tells the choice apart by result code: 10 for person, 11 for company
                // with the name in the INVOICE_HEAD extra, 12 for no invoice.
                setResult(10);
                break;

            case 2:
                // A name made only of spaces counts as empty, so "   " shows the toast and returns
                // without setting a result, saving a record or finishing.
                if (invoiceHeadInput.getText() == null || TextUtils.isEmpty(invoiceHeadInput.getText().toString().trim())) {
                    showToast("亲，请填写发票抬头！");
                    return;
                } else {
                    Intent intent = new Intent();
                    // The name is trimmed, so "  Foo  " is returned as "Foo".
                    intent.putExtra("INVOICE_HEAD", invoiceHeadInput.getText().toString().trim());
                    setResult(11, intent);

                    message = invoiceHeadInput.getText().toString().trim();
                }
                break;

            // Type 3 leaves message empty, so the record stored for it is an empty string.
            case 3:
                setResult(12);
                break;
        }

        //记录用户操作
        PreferenceUtils.putString(this, "operate_record_name", "invoice_info", message);

        // Reached by every path except the empty company name; an unknown type, such as 0,
        // finishes without calling setResult.
        finish();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Focus is cleared first; the check below then skips the hide call when no view holds
        // focus or it has no window token.
        invoiceHeadInput.clearFocus();
        if (getSystemService(INPUT_METHOD_SERVICE) != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置发票类型
     * @param type 发票类型(1:个人，2：公司，3：不开发票，其他：无)
     */
    public void selectInvoiceType(int type) {
        // Any value is stored, even one outside 1 to 3, and confirmSelection later switches on it.
        this.invoiceHeadType = type;

        // Types other than 1, 2 and 3 leave every icon and panel as they were.
        switch (type) {
            // 个人
            case 1:
                personChecked.setImageResource(R.drawable.icon_shopping_cart_item_select);
                companyChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                noInvoiceChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                invoiceContentLayout.setVisibility(View.VISIBLE);
                // The name input is hidden for a person, since no name is needed.
                invoiceInputLayout.setVisibility(View.GONE);
                break;

            // 公司
            case 2:
                personChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                companyChecked.setImageResource(R.drawable.icon_shopping_cart_item_select);
                noInvoiceChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                invoiceContentLayout.setVisibility(View.VISIBLE);
                invoiceInputLayout.setVisibility(View.VISIBLE);
                break;

            // 不开发票
            case 3:
                personChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                companyChecked.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
                noInvoiceChecked.setImageResource(R.drawable.icon_shopping_cart_item_select);
                // For no invoice only the content panel is hidden; the input panel's own
                // visibility is left unchanged.
                invoiceContentLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    /**
     * 控件单击函数
     */
    @Override
    public void onClick(View view) {
        // Each click is reported to the tracing library before it is handled.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_clear_input:
                // Clearing the text runs the watcher, which hides the clear button; focus then
                // returns to the field so typing can go on.
                invoiceHeadInput.setText("");
                invoiceHeadInput.requestFocus();
                break;

            case R.id.ll_person_id:
                selectInvoiceType(1);
                break;

            case R.id.ll_company_id:
                selectInvoiceType(2);
                break;

            case R.id.ll_no_invoice_id:
                selectInvoiceType(3);
                break;

            case R.id.tv_invoice_choosed:
                confirmSelection();
                break;

            // A tap anywhere on the input row moves focus to the field.
            case R.id.ll_input_et:
                invoiceHeadInput.requestFocus();
                break;
        }
    }

    /**
     * 生命周期，Activity被创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_invoice);
        // The views must be bound before loadIntentData, because selectInvoiceType and setText use
        // them.
        bindViews();
        setupListeners();
        // Runs last, after the listeners are in place, so a restored company name updates the
        // clear button.
        loadIntentData();
    }
}
