/*
 * Collects a phone number for password recovery, checks it locally, and asks the server to send a
 * check code to it. A click on the next button runs submitPhone, which validates the text, shows
 * the loading view and sends a getCode request tagged tag_user_findpassword_getcode. The reply
 * arrives later through onEventMainThread, and on success it opens UserFindPasswordInputActivity
 * with the accepted number. The phoneNumber field links the two steps, since it is written at
 * submit time and read when the reply comes.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 找回密码：输入手机号
 */
@PageDesc(baiduStatsDesc = "new_register_page", umengDesc = "new_register_page")
public class UserFindPasswordActivity extends BaseActivity implements View.OnClickListener {

    /** 手机号码输入框 */
    private EditText phoneInput;
    /** 清除手机号输入框内容 */
    View clearPhoneView;
    /** 下一步按钮 */
    private TextView nextButton;
    /** 手机号码 */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initViews();
        // onDestroy removes this same entry from activityStack.
        activityStack.add(UserFindPasswordActivity.this);
    }

    /**
     * 设置下一步按钮状态
     */
    void setNextButtonEnabled(boolean b) {
        if (b) {
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
            nextButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.solid_d8d8d8_corners_3);
            nextButton.setTextColor(getResources().getColor(R.color._666666));
        }
    }

    private void initViews() {
        ((TextView) this.findViewById(R.id.tv_title)).setText("找回密码");
        ((ImageView) this.findViewById(R.id.btn_more_return)).setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.et_reg_user_phone);
        addPhoneWatcher();
        clearPhoneView = findViewById(R.id.iv_clear_input_userphone);
        clearPhoneView.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);
        nextButton.setClickable(false); // 初始状态为不可点击
        setSwipeBackEnabled(true); // 设置边滑退出
    }


    /**
     * 提交输入的手机号码
     */
    private void submitPhone() {
        // Kept in the field because onEventMainThread later forwards it as userName to the next
        // page.
        phoneNumber = phoneInput.getText().toString();
        // All three checks must pass: NicknameValidator.isValid, at least 7 characters, and digits
        // only. For example 12345 fails on length and 1234567a fails on digits, while 1234567
        // passes both. The 7-character minimum also keeps the masking on the next page in range.
        if (!NicknameValidator.isValid(phoneNumber) || phoneNumber.length() < 7
                || !TextUtils.isDigitsOnly(phoneNumber)) {
            showToast("请输入正确的手机号！");
            phoneInput.requestFocus();
            return;
        }
        // Runs only after the checks above have accepted the text, which already rejects a blank
        // value.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The loading view stays up until onEventMainThread, which dismisses it for every event it
        // receives.
        showLoading();
        requestCheckCode();
    }

    /**
     * 请求验证码
     */
    private void requestCheckCode() {
        // Reads the box again; this runs in the same click as submitPhone, so it matches
        // phoneNumber.
        String mobile = phoneInput.getText().toString();
        // 获取验证码
        UserRegisterRequest request = new UserRegisterRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("checkCodeType", "4");
        // The same tag string is matched in onEventMainThread to recognise the reply to this
        // request.
        request.getCode(params, addRequestTag("tag_user_findpassword_getcode"));
    }


    /**
     * 给手机号添加监听
     */
    private void addPhoneWatcher() {
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }


    @Override
    public void onClick(View v) {
        // Every click is wrapped in onClickEventEnter and onClickEventExit of the tracing agent,
        // whichever branch is taken.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_clear_input_userphone:// 清除手机号输入内容
                phoneInput.setText("");
                phoneInput.requestFocus();
                break;
            case R.id.tv_next:// 下一步
                this.trackEvent("register_page_next_clicked");
                submitPhone();

                break;
            case R.id.btn_more_return:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag, getClass().getName() + ">>>>>>>>>>>>>>>>>>>>onDestroy");
        activityStack.remove(UserFindPasswordActivity.this);
    }

    @Override
    protected void onEventMainThread(MessageBean msgObj) {
        super.onEventMainThread(msgObj);
        // Stays at -1001 unless the event carries this page's tag and its status is REQUEST_OK, in
        // which case it becomes 0; only 0 opens the next page.
        int registerType = -1001;
        if ("tag_user_findpassword_getcode".equals(msgObj.getTag())) {
            // 获取验证码结果
            if (MessageBean.RequestStatus.REQUEST_OK == msgObj.getStatus()) {// 请求成功
                registerType = 0;
            } else {// 请求失败
                if (!TextUtils.isEmpty(msgObj.getErrorMsg())) {
                    showToast(msgObj.getErrorMsg());
                } else {
                    showToast(-1);
                }
            }
        }
        if (registerType == 0) {
            Intent intent = new Intent();
            intent.setClass(AppConstants.appContext, UserFindPasswordInputActivity.class);
            // registerType is always "0" here, and userName carries the number accepted in
            // submitPhone.
            intent.putExtra("registerType", String.valueOf(registerType));
            intent.putExtra("userName", phoneNumber);
            // fromActivity is passed along unchanged so that the last page of the flow can decide
            // where to return.
            intent.putExtra("fromActivity", getIntent().getStringExtra("fromActivity"));
            startActivity(intent);
        }
        //关闭等待界面
        dismissLoading();
    }
}
