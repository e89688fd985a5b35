/*
 * Shows an exchange-coupon page in a WebView whose URL comes from the server. onCreate wires the
 * views, configures the WebView and calls loadUserInfo. loadUserInfo sends a base-info request for
 * the current user tagged "tag_user_takeexchangecoupon". onEventMainThread picks up the reply with
 * that tag and either loads the returned URL or swaps in the network-error layout. A retry
 * listener built with this activity is attached to the refresh view.
 */
package com.selvivik.usercenter.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.compere.request.UserCenterRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.ProgressWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;

//@formatter:off
/**
 * 提货券说明Activity
 * 
 */
@PageDesc(baiduStatsDesc="user_center_take_exchange_coupon_activity", umengDesc="user_center_take_exchange_coupon_activity")
@Instrumented
public class UserCenterTakeExchangeCouponActivity extends BaseActivity implements View.OnClickListener {
    //@formatter:on

    /** 返回*/
    private ImageView returnButton;
    /** Activity 标题 */
    private TextView titleText;
    /** 帮助中心网页 */
    private ProgressWebView helpWebView;
    /** 网络错误布局 */
    private View networkLayout;

    /**
     * 对 WebView 的一些设置
     */
    @SuppressLint("NewApi")
    private void configureWebView() {
        // JavaScript is enabled for the loaded page.
        helpWebView.getSettings().setJavaScriptEnabled(true);
        helpWebView.getSettings().setSupportZoom(false);
        helpWebView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, hence the version check before hiding
        // the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 隐藏缩放控件
            helpWebView.getSettings().setDisplayZoomControls(false);
        }
        helpWebView.getSettings().setUseWideViewPort(true);
        helpWebView.getSettings().setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式。
    }

    /**
     * 加载用户个人信息
     */
     final void loadUserInfo() {
        // Loading is shown only after the early returns below.
        UserCenterRequest request = new UserCenterRequest();
        // A request already running under this tag stops a duplicate.
        if (request.isRunning("tag_user_takeexchangecoupon")) {
            return;
        }
        // Without a user name there is no request and no loading state.
        if (Huimai365Application.currentUser == null || Huimai365Application.currentUser.userName == null) {
            return;
        }
        showLoading();
        String userName = Huimai365Application.currentUser.userName;
        // userId is read without a null check and sent as given.
        String userId = Huimai365Application.currentUser.userId;
        Map<String, String> condition = new HashMap<>();
        condition.put("userName", userName);
        condition.put("userId", userId);

        // The tag must match the one checked in onEventMainThread.
        request.getUserBaseInfo(condition, addRequestTag("tag_user_takeexchangecoupon"));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_help_center);

        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("提货券");

        // 返回
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(this);

        // 设置WebView
        helpWebView = (ProgressWebView) findViewById(R.id.wv_help);
        networkLayout = findViewById(R.id.network_layout_id);
        // 重新加载
        findViewById(R.id.view_refresh_net).setOnClickListener(new RetryClickListener(this));
        configureWebView();

        setSwipeBackEnabled(true);

        loadUserInfo();

    }

    @Override
    protected void onEventMainThread(MessageBean bean) {
        super.onEventMainThread(bean);
        // Replies with other tags are left to the base class.
        if (bean.getTag().equals("tag_user_takeexchangecoupon")) {
            UserAccountInfoBean userAccountInfoBean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == bean.getStatus()) {
                // The reply object is cast directly to UserAccountInfoBean.
                userAccountInfoBean = (UserAccountInfoBean) bean.getObj();
            } else {
                if (!TextUtils.isEmpty(bean.getErrorMsg())) {
                    showMessage(bean.getErrorMsg());
                }
            }
            // Loading is hidden whether or not the request succeeded.
            hideLoading();
            // A null bean, from failure or an OK reply with no object, shows the error layout in
            // place of the WebView.
            if (userAccountInfoBean != null) {
                // The instrumentation wrapper is used in place of calling loadUrl directly.
                WebviewInstrumentation.loadUrl(helpWebView, userAccountInfoBean.getUrl());
                helpWebView.setVisibility(View.VISIBLE);
                networkLayout.setVisibility(View.GONE);
            } else {
                helpWebView.setVisibility(View.GONE);
                networkLayout.setVisibility(View.VISIBLE);
            }
        }

    }

}
