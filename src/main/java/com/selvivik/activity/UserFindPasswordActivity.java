/*
 * Starts password recovery from a phone number. The Next button becomes usable once the input is
 * non-empty, and tapping it validates the number, stores it in checkedPhone and requests a
 * verification code of type "4" from getCheckCodeNew in a BaseAsyncTask. When that request yields
 * code "0", UserFindPasswordInputActivity opens with the phone, that code and this screen's own
 * fromActivity extra. The activity adds itself to activityStack on creation and removes itself on
 * destruction.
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * <p>
 * 找回密码
 * </p>
 * 
 * <p>
 * 检测手机号能否输入
 * </p>
 * 
 * 
 */
@PageDesc(umengDesc = "new_register_page", baiduStatsDesc = "new_register_page")
public class UserFindPasswordActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText phoneInput;
    private View clearButton;
    private TextView nextButton;
    /**
     * Phone number that passed validation, written just before the background task starts and read
     * by requestCheckCode.
     */
    private String checkedPhone;

    /**
     * Switches Next between a clickable look with white text and an unclickable look with _666666
     * text; it is called only from the text watcher.
     */
    private void setNextEnabled(boolean enable) {
        if (enable) {
            nextButton.setClickable(true);
            nextButton
                    .setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setClickable(false);
            nextButton
                    .setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            nextButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initViews();
        // Paired with the removal in onDestroy.
        activityStack.add(this);// 加入栈中
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        ((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_reg_user_phone);
        addPhoneTextWatcher();
        clearButton = findViewById(R.id.iv_clear_input_userphone);
        clearButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // Next starts unclickable because the watcher only reacts to later text changes.
        nextButton.setClickable(false);
        initCommonView(true);
    }

    /**
     * 验证手机号码然后给用户发送短息
     */
    private void checkPhoneAndProceed() {
        final String phone = phoneInput.getText().toString();
        // Invalid numbers never reach the server: the user gets a toast and focus returns to the
        // field.
        if (!PhoneValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号！");
            phoneInput.requestFocus();
        } else if (!TextUtils.isEmpty(phone)) {
            // The number is stored before the task runs, so requestCheckCode sends exactly this
            // value.
            checkedPhone = phone;
            showLoading();

            new BaseAsyncTask<Void, Void, String>() {

                protected String requestCheckCodeInBackground(Void... Void) {
                    return requestCheckCode();
                }

                protected void onCheckCodeResult(String result) {
                    // Only code "0" navigates, so registerType always carries "0". Any other
                    // result leaves the user on this screen, and the loading indicator is hidden
                    // in both cases.
                    if ("0".equals(result)) {
                        Intent toUserFindPasswordInputActivity = new Intent();
                        // The intent is built on Constants.appContext, and fromActivity is passed
                        // through unchanged so the next screen sees the same origin.
                        toUserFindPasswordInputActivity.setClass(Constants.appContext,
                                UserFindPasswordInputActivity.class);
                        toUserFindPasswordInputActivity.putExtra("registerType",
                                result);
                        toUserFindPasswordInputActivity
                                .putExtra("userName", phone);
                        toUserFindPasswordInputActivity.putExtra(
                                "fromActivity",
                                getIntent().getStringExtra("fromActivity"));
                        startActivity(toUserFindPasswordInputActivity);
                    }
                    hideLoading();
                };

                // The overrides only delegate, keeping the request and the result handling in the
                // named methods.
                @Override
                protected String doInBackground(Void... Void) {
                    return requestCheckCodeInBackground(Void);
                }

                @Override
                protected void onPostExecute(String result) {
                    onCheckCodeResult(result);
                }

            }.executeTask(new Void[0]);
        }
    }

    /**
     * Returns "0" only when the response exists, has no error and its code is "0"; every other
     * case shows feedback and returns null. Example: a body with code "2" toasts the retry message
     * and returns null, so no navigation happens.
     */
    private String requestCheckCode() {
        // The number is the value validated earlier, not read again from the input field at
        // request time.
        String phoneNum = checkedPhone;
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", phoneNum);
        paramMap.put("checkCodeType", "4");
        String data = ApiClient.request("getCheckCodeNew", paramMap);
        String code = null;
        if (data == null) {
            // A missing response shows error -1 and leaves code null.
            showErrorCode(-1);
        } else {
            LogUtils.log(TAG, ">>>>>" + data);
            String errorInfo = null;
            // An error response uses err_msg as the toast text and leaves code null.
            if (JsonFieldUtil.hasError(data)) {
                errorInfo = JsonFieldUtil.getValue(data, "err_msg");
                showToast(errorInfo);
            } else {
                code = JsonFieldUtil.getValue(data, "code");
                if (!"0".equals(code)) {
                    showToast("获取验证码失败，请稍后重试");
                    code = null;
                }
            }
        }
        return code;
    }

    /**
     * 添加手机输入框监听器，用户输入内容变化时判断按钮是否可点
     */
    private void addPhoneTextWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            // Only afterTextChanged does anything. An empty field hides the clear icon (INVISIBLE
            // keeps its space) and disables Next, while any text shows the icon and enables Next;
            // the number's format is checked only on tap.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                    setNextEnabled(false);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    setNextEnabled(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.iv_clear_input_userphone:
            // Clearing the text fires the watcher, which hides this icon and disables Next.
            phoneInput.setText("");
            phoneInput.requestFocus();
            break;
        case R.id.tv_next:
            // The event is logged before validation, so it counts every tap, including taps with
            // invalid numbers.
            trackEvent("register_page_next_clicked");
            checkPhoneAndProceed();
            break;
        case R.id.btn_more_return:
            this.finish();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        // Removing the activity here keeps activityStack from holding a destroyed activity.
        activityStack.remove(this);
    }

}
