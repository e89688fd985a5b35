/*
 * Collects a phone number to start registration. The next button looks and acts enabled only while
 * the field has text and the agreement box is ticked, and a valid number sends a code request
 * tagged "tag_user_register". The agreement state is kept as "true" or "false" in agreedImage's
 * tag, which both the text watcher and the click handler read and write. onEventMainThread maps
 * the reply to a string code: "0" on success, "-1" for an error with errorNo -1, and "-100"
 * otherwise. handleRegisterResult opens UserSetPasswordActivity only for "0" or "-1".
 */
package com.selvivik.usercenter.activity;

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
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.UserRegisterRequest;
import com.selvivik.util.AppConstants;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NicknameValidator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 用户注册页面
 */
@PageDesc(umengDesc = "new_register_page", baiduStatsDesc = "new_register_page")
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEditText;
    private TextView nextButton;
    View clearPhoneButton;

    /**
     * Set when the request is sent and passed to the handler when the reply arrives, so the number
     * forwarded is the one actually submitted.
     */
    private String phone;
    /**
     * Its tag holds "true" or "false"; initViews sets it to "true".
     */
    ImageView agreedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initViews();
        activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(tag, this.getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityList.remove(this);
    }

    /**
     * 处理注册校验后的反馈结果
     *
     * @param code 校验结果代码，-1 或 0 时进入设置密码页面
     * @param userName 用户手机号
     */
    private void handleRegisterResult(String code, String userName) {
        // "-100" opens nothing and leaves the user on this page after any toast or tip has already
        // been shown.
        if ("-1".equals(code) || "0".equals(code)) { // 进入设置密码页面
            Intent intent = new Intent();
            intent.setClass(AppConstants.appContext, UserSetPasswordActivity.class);
            intent.putExtra("registerType", code);
            intent.putExtra("userName", userName);
            // Passes on the "fromActivity" extra that this page itself was started with.
            intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
            startActivity(intent);
        }
        // Runs for every code and closes the indicator that onNextClick opened.
        hideLoading();
    }

    /**
     * Switches clickability, background and text colour together. It does not call setEnabled; the
     * text watcher sets that separately.
     */
    private void setNextEnabled(boolean enabled){
        if(enabled){
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            nextButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("快速注册");
        ((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);
        phoneEditText = (EditText) findViewById(R.id.et_reg_user_phone);
        addPhoneWatcher();
        clearPhoneButton = findViewById(R.id.iv_clear_input_userphone);
        clearPhoneButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        // The button starts unclickable until text is typed and the watcher runs.
        nextButton.setClickable(false);

        // 我已阅读并同意协议事件处理
        ((TextView) findViewById(R.id.tv_register_agreed)).setOnClickListener(this);
        agreedImage = (ImageView) findViewById(R.id.iv_register_agreed);
        agreedImage.setOnClickListener(this);
        // The agreement starts ticked, so typing alone is enough to make the button usable.
        agreedImage.setTag("true");
        // 用户协议事件处理
        ((TextView) findViewById(R.id.tv_register_server)).setOnClickListener(this);
        // 已有账户，去登录
        ((TextView) findViewById(R.id.tv_reg_login)).setOnClickListener(this);

        afterInitViews(true);
    }

    /**
     * 处理下一步按钮点击事件
     */
    private void onNextClick() {
        String userPhone = phoneEditText.getText().toString();
        // Invalid input shows a toast and refocuses the field, and no request is sent.
        if (!NicknameValidator.isValid(userPhone)) {
            showToast("请输入正确的手机号！");
            phoneEditText.requestFocus();
        } else {
            // The request goes out only for non-empty text; the loading indicator shown here is
            // closed in handleRegisterResult.
            if (!TextUtils.isEmpty(userPhone)) {
                showLoading();
                requestRegisterCode();
            }
        }
    }

    private void requestRegisterCode(){
        // Re-reads the field when sending, so the stored phone matches the submitted "mobile"
        // value.
        phone = phoneEditText.getText().toString();
        UserRegisterRequest request = new UserRegisterRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("checkCodeType", "1");
        request.getCode(params, addRequestTag("tag_user_register"));
    }

    /**
     * 往输入手机号码EditText添加文本变化监听器
     */
    private void addPhoneWatcher() {
        phoneEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // content is trimmed but s is not. With the box ticked, text of only spaces still
                // passes the first check and makes the button usable.
                String content = phoneEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(s.toString())) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
                    clearPhoneButton.setVisibility(View.VISIBLE);
                    setNextEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
                    clearPhoneButton.setVisibility(View.GONE);
                    setNextEnabled(false);
                }
                // With the agreement unticked, every branch ends in setNextEnabled(false), so the
                // button stays unclickable whatever was typed.
                if (!agreedImage.getTag().equals("true")) {
                    if (!TextUtils.isEmpty(content)) {
                        nextButton.setBackgroundResource(R.drawable.button_red_bg);
                        setNextEnabled(false);
                    } else {
                        setNextEnabled(false);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_clear_input_userphone:
                // Clearing the text fires the watcher, which hides the clear icon and disables the
                // next button.
                phoneEditText.setText("");
                phoneEditText.requestFocus();
                break;
            case R.id.tv_next:
                trackEvent("register_page_next_clicked");
                onNextClick();
                break;
            case R.id.tv_register_agreed: // 我已阅读并同意服务协议
            case R.id.iv_register_agreed:
                trackEvent("register_page_agreed_clicked");
                // Toggles the tag. Ticking re-enables the button only when the trimmed text is
                // non-empty; unticking always disables it.
                if (agreedImage.getTag().toString().equals("false")) { // 选择
                    agreedImage.setImageResource(R.drawable.icon_agreed);
                    agreedImage.setTag("true");
                    if (!phoneEditText.getText().toString().trim().equals("")) {
                        setNextEnabled(true);
                    }
                } else { // 没选择
                    agreedImage.setImageResource(R.drawable.icon_agreed_default);
                    agreedImage.setTag("false");
                    setNextEnabled(false);
                }
                break;
            case R.id.tv_register_server: // 用户协议
                trackEvent("register_page_agreed_agreement_clicked");
                Intent intent = new Intent();
                intent.setClass(this, UserRegisterAgreementWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reg_login: // 已有账户，去登录
                trackEvent("register_page_login_clicked");
                // If this page was opened from the login page, finishing returns there instead of
                // stacking a second login page.
                String clasName = getIntent().getStringExtra("isLogin");
                if (UserLoginActivity.class.getName().equals(clasName)) {
                    finish();
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, UserLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.btn_more_return:
                trackEvent("register_page_return_clicked");
                finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        if ("tag_user_register".equals(messageBean.getTag())) {
            //处理结果
            int resultCode = -100;
            if(MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()){
                resultCode = 0;
            }else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                // errorNo -1 gives code -1 without a toast, which still leads to the password
                // page. Any other errorNo shows the message and keeps -100.
                if(messageBean.getErrorNo() != -1){
                    showToast(messageBean.getErrorMsg());
                    resultCode = -100;
                }else {
                    resultCode = -1;
                }
            } else {
                // With no error text, showErrorTip is used and the code stays -100.
                showErrorTip(-1, null);
            }
            // Always called, so the loading indicator is hidden in every branch. For example, a
            // successful reply gives "0" and opens UserSetPasswordActivity with registerType "0".
            handleRegisterResult(String.valueOf(resultCode), phone);
        }
    }
}
