/*
 * Shows a member-level description page in a WebView, loading a server URL that carries the user
 * id when someone is logged in. onCreate inflates the layout and calls initViews, which wires the
 * back and refresh controls and then calls initWebSettings, which ends by calling loadPage, so the
 * first load happens inside onCreate. loadPage shows either the WebView or a network-error layout
 * depending on connectivity, and a tap on the refresh view runs loadPage again.
 */
package com.selvivik.usercenter.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.UrlUtils;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.ProgressWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

@PageDesc(baiduStatsDesc = "等级说明界面",
        umengDesc = "grade_desc_page")
@Instrumented
public class GradeDescActivity extends BaseActivity implements View.OnClickListener {

    private NavigationLayout navigationLayout;
    /**
     * webView and networkLayout are shown one at a time: loadPage makes one VISIBLE and the other
     * GONE.
     */
    private ProgressWebView webView;
    private View networkLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);
        initViews();
    }



    private void initViews() {
        navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
        navigationLayout.setOnNavigationClickListener(new BackClickListener(this));
        webView = (ProgressWebView) findViewById(R.id.wv_grade_detail);
        networkLayout = findViewById(R.id.network_layout_id);
        findViewById(R.id.view_refresh_net).setOnClickListener(this);
        initWebSettings();
    }

    @SuppressLint("NewApi")
    private void initWebSettings() {
        // JavaScript is enabled for the loaded page; zoom support is turned off while the built-in
        // zoom controls are switched on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);

        // setDisplayZoomControls exists only from API 11, so the call is guarded here and the
        // NewApi lint warning is suppressed on the method.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        // 非原始尺寸
        webView.getSettings().setUseWideViewPort(true);
        // With the wide viewport on, the page lays out at its own viewport width, and overview
        // mode zooms it out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);

        // loadPage runs only after every setting above is applied, so the first request already
        // uses them.
        loadPage();
    }

    private void loadPage() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            String url = buildGradeUrl();
            if (!(webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) webView, url);
            }
            webView.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
        } else {
            // When offline, the progress bar is reset, the WebView is hidden and the error layout
            // is shown with a toast; no request is made.
            webView.resetProgress();
            webView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            showToast("网络不太顺畅");
        }
    }


    /**
     * 构造等级详情URL
     * @return URL
     */
    public String buildGradeUrl() {

        // For a guest the map stays empty, so the URL is built with no userId parameter.
        HashMap<String,String> params = new HashMap<>();
        if (isLoggedIn()) {
            params.put("userId",Huimai365Application.currentUser.getUserId());
        }
        return UrlUtils.buildUrl(NetworkUtil.baseUrl + "h5/getUserLevelInfoH5.ugo", params);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.view_refresh_net:
                loadPage();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
