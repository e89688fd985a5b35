/*
 * Shows the user service agreement in a web view, or a network-error panel when no connection is
 * available. onCreate inflates the layout and calls initViews, which wires the title, back button
 * and refresh panel. It then configures the web view and makes the first load attempt. Tapping the
 * refresh panel repeats that attempt, and the agreement URL carries the current user id only when
 * a user is logged in.
 */
package com.selvivik.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.UrlBuilder;
import com.selvivik.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * 用户服务协议页面
 */
@PageDesc(baiduStatsDesc = "new_agreement_page", umengDesc = "new_agreement_page")
public class UserRegisterAgreementWebActivity extends BaseActivity implements View.OnClickListener {

	// 加载协议的webview
	private ProgressWebView webView;
	private View networkLayout;

	/**
	 * Must run after setContentView, since every view here is looked up in the inflated layout.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("示例商城用户服务协议");
		((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);

		webView = (ProgressWebView) findViewById(R.id.wv_agreement);
		networkLayout = (View) findViewById(R.id.network_layout_id);
		findViewById(R.id.view_refresh_net).setOnClickListener(this);
		initWebSettings();
	}

	private void initWebSettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false); // 不支持缩放
		webView.getSettings().setBuiltInZoomControls(true);// 设置出现缩放工具
		// setDisplayZoomControls is only available from API 11, so older devices skip it and keep
		// the default controls.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);//隐藏webkit缩放工具
		}
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		loadAgreement();
	}

	private void loadAgreement() {
		// Exactly one of the two views is visible after each call. A failed check shows the
		// refresh panel, whose click calls this method again.
		if (ApiClient.isNetworkAvailable(this)) {
			webView.loadUrl(getAgreementUrl());
			webView.setVisibility(View.VISIBLE);
			networkLayout.setVisibility(View.GONE);
		} else {
			webView.setVisibility(View.GONE);
			networkLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取协议页面URL，已登录时带上userId
	 */
	public String getAgreementUrl() {
		HashMap<String, String> params = new HashMap<String, String>();
		if (isLoggedIn()) {
			params.put("userId", Huimai365Application.currentUser.getUserId());
		}
		// With no logged-in user the parameter map is empty, so only the base address and endpoint
		// are passed to UrlBuilder.
		return UrlBuilder.build(ApiClient.baseUrl + "getRegistrationAgreement.ugo", params);
	}// getAgreementUrl()

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (v.getId() == R.id.btn_more_return) {
			finish();
		} else if (v.getId() == R.id.view_refresh_net) {
			loadAgreement();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_agreement_web);
		initViews();
	}
}// Activity
