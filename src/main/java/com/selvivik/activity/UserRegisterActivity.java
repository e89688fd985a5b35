/*
 * Runs the first step of phone registration: the user enters a phone number, keeps the agreement
 * ticked, and taps next to ask the server for a check code. The next button is enabled only while
 * the field is non-empty and the agreement tag is "true". The text watcher and the agreement click
 * handler keep it in that state. requestCheckCode validates the number, fetchCheckCode calls
 * getCheckCodeNew in the background, and a result of "0" or "-1" opens UserSetPasswordActivity
 * with that value as registerType and the phone as userName.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.PhoneValidator;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

@PageDesc(baiduStatsDesc = "new_register_page", umengDesc = "new_register_page")
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its tag, "true" or "false", holds whether the agreement is accepted, and the image shown
     * follows the same state.
     */
    private ImageView agreedImage;
    private EditText phoneEditText;
    private TextView nextButton;
    private View clearPhoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initViews();
        // Added after the views are built and removed again in onDestroy.
        activityStack.add(this);
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("快速注册");
        ImageView returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.et_reg_user_phone);
        addPhoneTextWatcher();
        clearPhoneButton = findViewById(R.id.iv_clear_input_userphone);
        clearPhoneButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // Starts unclickable because the phone field starts empty; the watcher enables it once
        // text appears.
        nextButton.setClickable(false);
        TextView agreedText = (TextView) findViewById(R.id.tv_register_agreed);
        agreedText.setOnClickListener(this);
        agreedImage = (ImageView) findViewById(R.id.iv_register_agreed);
        agreedImage.setOnClickListener(this);
        // The agreement starts accepted, so typing a number is enough to enable next.
        agreedImage.setTag("true");
        TextView agreedServer = (TextView) findViewById(R.id.tv_register_server);
        agreedServer.setOnClickListener(this);
        TextView registerLogin = (TextView) findViewById(R.id.tv_reg_login);
        registerLogin.setOnClickListener(this);
        configurePage(true);
    }

    /**
     * Sets clickability and the matching red or grey look together, so the two stay in agreement.
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            nextButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    private void requestCheckCode() {
        final String phone = phoneEditText.getText().toString();
        // An invalid number stops here with a toast and focus on the field; no request is sent.
        if (!PhoneValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号！");
            phoneEditText.requestFocus();
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            showLoading();
            new BaseAsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return fetchCheckCode();
                }
                @Override
                protected void onPostExecute(String result) {
                    // Only "-1" (server error number -1) or "0" (code 0) continue. null, returned
                    // for every other outcome, leaves the user on this page once loading is
                    // hidden.
                    if ("-1".equals(result) || "0".equals(result)) {
                        Intent intent = new Intent();
                        intent.setClass(Constants.applicationContext, UserSetPasswordActivity.class);
                        intent.putExtra("registerType", result);
                        intent.putExtra("userName", phone);
                        // fromActivity from this page's own Intent is passed on unchanged.
                        intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
                        startActivity(intent);
                    }

                    hideLoading();
                };
            }.startTask();
        }
    }

    /**
     * Reads the phone from the field again and requests a type 1 check code; the result is "-1",
     * "0" or null.
     */
    private String fetchCheckCode() {
        String ret = null;
        String mobile = phoneEditText.getText().toString();
        Map<String, String> data = new HashMap<String, String>();
        data.put("mobile", mobile);
        data.put("checkCodeType", "1");
        String response = ApiClient.request("getCheckCodeNew", data);
        // A null response is reported with -1 through the handler, and the method returns null.
        if (response == null) {
            sendHandlerMessage( -1, null);
        } else {
            LogUtils.debug(LOG_TAG, response);
            // 解析返回的JSON
            if (JsonFieldUtil.hasError(response)) {
                String error = JsonFieldUtil.getString(response, "err_no");
                // Error number -1 is not shown as an error: it is returned so the caller still
                // opens the password page with registerType "-1". Any other error toasts err_msg
                // and returns null.
                if ("-1".equals(error)) {
                    ret = error;
                } else {
                    showToast( JsonFieldUtil.getString(response, "err_msg"));
                }
            } else {
                String code = JsonFieldUtil.getString(response, "code");// 0 成功
                if ("0".equals(code)) {
                    ret = code;
                } else {
                    showToast( "获取验证码失败，请稍后重试");
                }
            }
        }
        return ret;
    }

    private void addPhoneTextWatcher() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button and disables next; non-empty text enables next
                // only if the agreement tag is still "true".
                if (TextUtils.isEmpty(s.toString())) {
                    clearPhoneButton.setVisibility(View.INVISIBLE);
                    setNextButtonEnabled(false);
                } else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    if (agreedImage.getTag().toString().equals("true")){
                        setNextButtonEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        // 返回
        case R.id.btn_more_return:
            trackEvent("register_page_return_clicked");
            finish();
            break;
        case R.id.iv_clear_input_userphone:
            // Setting empty text fires the watcher, which hides this button and disables next.
            phoneEditText.setText("");
            phoneEditText.requestFocus();
            break;
        case R.id.tv_next:
            trackEvent("register_page_next_clicked");
            requestCheckCode();
            break;
        case R.id.tv_register_agreed:
        case R.id.iv_register_agreed:
            trackEvent("register_page_agreed_clicked");
            // Toggles the agreement. Accepting re-enables next only when the trimmed phone text is
            // non-empty, while declining always disables it.
            if (agreedImage.getTag().toString().equals("false")) {
                agreedImage.setImageResource(R.drawable.icon_agreed);
                agreedImage.setTag("true");
                if (!phoneEditText.getText().toString().trim().equals("")){
                    setNextButtonEnabled(true);
                }
            } else {
                agreedImage.setImageResource(R.drawable.icon_agreed_default);
                agreedImage.setTag("false");
                setNextButtonEnabled(false);
            }
            break;
        case R.id.tv_register_server:
            trackEvent("register_page_agreed_agreement_clicked");
            Intent intent = new Intent();
            // The intent declared here is also used by the tv_reg_login case, since it stays in
            // scope across the switch body.
            intent.setClass(this, UserRegisterAgreementWebActivity.class);
            startActivity(intent);
            break;
        case R.id.tv_reg_login:
            trackEvent("register_page_login_clicked");
            // Without fromActivity a login page is opened; with it, this page just closes and
            // returns to the previous page in the back stack.
            if (StringUtils.isEmpty(getIntent().getStringExtra("fromActivity"))) {
                intent = new Intent();
                intent.setClass(this, UserLoginActivity.class);
                startActivity(intent);
            } else {
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(LOG_TAG, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityStack.remove(this);
    }
}
