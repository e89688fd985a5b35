/*
 * Collects a return carrier and a tracking number for one after-sales service and submits them. A
 * single text watcher on both fields shows the clear button only while the trimmed number field
 * has text, and keeps submit enabled only while both trimmed fields have text. submit sends the
 * trimmed values in a background task. It closes the page on success, or shows an error and
 * re-checks the submit state on failure.
 */
package com.selvivik.order.refund;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.HashMap;

/**
 * 填写退货物流：快递公司和快递单号都填写后才能提交
 */
public class AfterSalesServiceInputExpressAct extends BaseActivity {

    private String afterServiceNo;
    EditText expressComInput;
    EditText expressNoInput;
    View clearInputButton;
    View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_input_express_layout);
        // The service number comes from the "afterServiceNo" extra and is sent with the
        // submission.
        afterServiceNo = getIntent().getStringExtra("afterServiceNo");
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.nv_after_sales_express);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View view) {
                // Back only closes the host activity, and nothing else runs before it.
                finish();
            }
        });
        expressComInput = (EditText) findViewById(R.id.et_after_sales_express_com);
        expressNoInput = (EditText) findViewById(R.id.et_after_sales_express_no);
        clearInputButton = findViewById(R.id.iv_after_sales_express_clear);
        submitButton = findViewById(R.id.tv_after_sales_express_submit);
        // The clear button empties only the tracking number field, not the carrier field.
        clearInputButton.setOnClickListener(new ClearClickListener());
        // One watcher serves both fields, so an edit in either field re-checks the submit state.
        // The clear button's visibility depends only on the number field.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of only spaces counts as empty and hides the clear button.
                if (TextUtils.isEmpty(expressNoInput.getText().toString().trim())) {
                    clearInputButton.setVisibility(View.GONE);
                } else {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
                // This runs on every edit, after the clear button is updated, so the submit state follows
                // the current text.
                refreshSubmitState();
            }

        };
        expressNoInput.addTextChangedListener(watcher);
        expressComInput.addTextChangedListener(watcher);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // This runs once before any edit, so submit starts disabled while both fields are empty.
        refreshSubmitState();
    }

    /**
     * setText("") on the number field triggers the shared watcher, which then hides the clear
     * button and disables submit.
     */
    @NBSInstrumented
    class ClearClickListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // The two tracking calls must wrap the click work. Enter comes first and exit last, so
            // each click records a matching pair.
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            //清空
            expressNoInput.setText("");
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 快递公司和单号都不为空时才能提交
     */
    void refreshSubmitState() {
        // Example: a carrier of "SF" with a number of only spaces trims to empty, so submit stays
        // disabled.
        submitButton.setEnabled(!TextUtils.isEmpty(expressComInput.getText().toString().trim())
                && !TextUtils.isEmpty(expressNoInput.getText().toString().trim()));
    }

    private void submit() {
        // The trimmed values are captured before the task starts, so edits made during the request
        // do not change what is sent.
        final String expressCom = expressComInput.getText().toString().trim();
        final String expressNo = expressNoInput.getText().toString().trim();
        // Submit is disabled while the request runs, so repeated taps cannot send duplicate
        // submissions.
        submitButton.setEnabled(false);
        showLoadingDialog();
        new AsyncTask<Void, Void, MessageBean>() {
            @Override
            protected MessageBean doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("afterServiceNo", afterServiceNo);
                params.put("expressCom", expressCom);
                params.put("expressNo", expressNo);
                MessageBean result = new MessageBean("submitAfterSaleExpress");
                // The return value is ignored. The outcome is read later from the result's status.
                result.checkResponseCode(NetworkUtil.request("submitAfterSaleExpress", params));
                return result;
            }

            @Override
            protected void onPostExecute(MessageBean result) {
                dismissLoadingDialog();
                // Submit is re-enabled from the current text, so after a failure the user can
                // retry without editing. On success the page closes anyway.
                refreshSubmitState();
                if (result.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                    showToast("退货物流已提交");
                    finish();
                } else {
                    // An empty server message falls back to a generic retry prompt.
                    showToast(TextUtils.isEmpty(result.getErrorMsg()) ? "提交失败，请稍后重试" : result.getErrorMsg());
                }
            }
        }.execute();
    }
}
