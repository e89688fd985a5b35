/*
 * Shows the account security screen: the bound mobile number with its middle digits masked, plus
 * links to the password and phone screens. Each onResume calls loadUserInfo, which requests the
 * user's base info under the tag "tag_user_secure". onEventMainThread reads that reply, masks the
 * number and picks the matching tip text.
 */
package com.selvivik.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

/**
 * 帐户安全界面
 */

@PageDesc(baiduStatsDesc = "关于界面", umengDesc = "app_about_page")
public class UserAccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvBindPhoneTip;
    private ImageView btnReturn;
    private LinearLayout llModifyPassword;
    private LinearLayout llBindMobile;
    private Context context;

    /**
     * 加载用户信息
     */

    private void loadUserInfo() {
        // The progress is shown before any check and is hidden only in onEventMainThread, when a
        // "tag_user_secure" reply arrives.
        showProgress();
        UserCenterRequest userCenterRequest = new UserCenterRequest();
        // The request is skipped while one tagged "tag_user_getuserbaseinfo" is already running.
        if (!userCenterRequest.isRunning("tag_user_getuserbaseinfo")) {
            if (Huimai365Application.currentUser == null || Huimai365Application.currentUser.userName == null) {
            } else {
                String userName = Huimai365Application.currentUser.userName;
                String userId = Huimai365Application.currentUser.userId;
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("userName", userName);
                requestParams.put("userId", userId);
                userCenterRequest.getUserBaseInfo(requestParams, addRequestTag("tag_user_secure"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.ll_modify_password:   //修改密码
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bind_mobile:   //绑定手机
                Intent intent1 = new Intent(this, ModifyPhoneActivity.class);
                startActivity(intent1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_account_security_activity);
        // Kept so the reply handler can read string resources.
        context = this;
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("账户安全");
        btnReturn = (ImageView) findViewById(R.id.btn_more_return);
        btnReturn.setOnClickListener(this);
        llModifyPassword = (LinearLayout) findViewById(R.id.ll_modify_password);
        llModifyPassword.setOnClickListener(this);
        llBindMobile = (LinearLayout) findViewById(R.id.ll_bind_mobile);
        llBindMobile.setOnClickListener(this);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        initLoadingView(true);
        tvBindPhoneTip = (TextView) findViewById(R.id.tv_bind_phone_tip);
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        if (msg.getTag().equals("tag_user_secure")) {
            UserAccountInfoBean bean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                bean = (UserAccountInfoBean) msg.getObj();
            } else {
                if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                    showToast(msg.getErrorMsg());
                } else {
                    // A failed request with no server message shows a fixed network-error toast.
                    showToast("网络不太顺畅");
                }
            }
            hideProgress();
            if (bean != null) {
                String phone = bean.getUserMobile();
                if (!TextUtils.isEmpty(phone)) {
                    // Keeps the first three and last four characters, e.g. "12345678901" becomes
                    // "123****8901".
                    phone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                    tvPhone.setText(phone);
                    tvBindPhoneTip.setText(context.getResources().getString(R.string.bind_phone_tip_1));
                } else {
                    // With no bound number, the phone text is left unchanged and only the second
                    // tip is shown.
                    tvBindPhoneTip.setText(context.getResources().getString(R.string.bind_phone_tip_2));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the number is refreshed after returning from
        // ModifyPhoneActivity.
        loadUserInfo();
    }
}
