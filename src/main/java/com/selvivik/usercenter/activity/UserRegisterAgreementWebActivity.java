/*
 * Shows the registration agreement in a web view. The page is loaded only when the network is
 * available; otherwise a retry layout appears, and its refresh view calls loadAgreement again. The
 * URL is built from NetworkUtil.baseUrl plus the agreement endpoint, with userId added when the
 * user is logged in.
 */
package com.selvivik.usercenter.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.UrlUtils;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.ProgressWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

/**
 * 用户注册协议
 */
@PageDesc(umengDesc = "new_agreement_page", baiduStatsDesc = "new_agreement_page")
@Instrumented
public class UserRegisterAgreementWebActivity extends BaseActivity implements View.OnClickListener {

	private ProgressWebView webView;
	private View networkLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register_agreement_web);
		initViews();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("示例商城用户服务协议");
		((ImageView) findViewById(R.id.btn_more_return)).setOnClickListener(this);
		webView = (ProgressWebView) findViewById(R.id.wv_agreement);
		networkLayout = findViewById(R.id.network_layout_id);
		findViewById(R.id.view_refresh_net).setOnClickListener(this);
		configWebSettings();
	}

	/**
	 * Zoom is turned off. Wide viewport together with overview mode fits the page to the screen
	 * width. The agreement is loaded only after these settings are applied, so they take effect on
	 * the first load.
	 */
	private void configWebSettings() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API level 11, hence the version check.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.getSettings().setDisplayZoomControls(false);
		}
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		loadAgreement();
	}

	private void loadAgreement() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			String url = buildAgreementUrl();
			// If webView is a WebView, the load goes through WebviewInstrumentation.loadUrl;
			// otherwise loadUrl is called directly.
			if (!(webView instanceof WebView)) {
				webView.loadUrl(url);
			} else {
				WebviewInstrumentation.loadUrl((WebView) webView, url);
			}
			webView.setVisibility(View.VISIBLE);
			networkLayout.setVisibility(View.GONE);
		}else{
			// Without a network the web view is hidden and the retry layout is shown in its place.
			webView.setVisibility(View.GONE);
			networkLayout.setVisibility(View.VISIBLE);
		}
	}

	public String buildAgreementUrl() {
		HashMap<String, String> params = new HashMap<String, String>();
		// userId is added only for a logged-in user; otherwise the parameter map stays empty.
		if (isLoggedIn()) {
			params.put("userId", Huimai365Application.currentUser.getUserId());
		}
		return UrlUtils.buildUrl(NetworkUtil.baseUrl + "getRegistrationAgreement.ugo", params);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.btn_more_return) { // 返回
			finish();
		} else if(v.getId() == R.id.view_refresh_net){
			// The refresh view repeats the network check and the load, so the page can recover
			// after the connection returns.
			loadAgreement();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
