/*
 * Shows the user-level description page in a ProgressWebView. configureWebView sets up the WebView
 * and makes the first loadPage call. loadPage checks connectivity on every call: it either loads
 * the URL from buildGradeUrl or hides the WebView and shows an error layout. The error layout's
 * refresh view routes through onClick to retry loadPage. The navigation bar's click closes the
 * screen.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.UrlBuilder;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * 等级说明界面
 */
@PageDesc(umengDesc = "grade_desc_page",
        baiduStatsDesc = "等级说明界面")
public class GradeDescActivity extends BaseActivity implements View.OnClickListener {

    private NavigationLayout navigationLayout;
    private ProgressWebView webView;

    private View networkErrorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_detail);

        initViews();

    }

    private void initViews() {
        navigationLayout = (NavigationLayout) findViewById(R.id.common_navigation_id);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View view) {
                // 返回上一界面
                finish();
            }
        });

        webView = (ProgressWebView) findViewById(R.id.wv_grade_detail);
        networkErrorLayout = (View) findViewById(R.id.network_layout_id);
        View refreshNetView = (View) findViewById(R.id.view_refresh_net);
        refreshNetView.setOnClickListener(this);

        configureWebView();
    }

    @SuppressLint("NewApi")
    private void configureWebView() {

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, hence the lint suppression on this
        // method.
        if(Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // Wide viewport plus overview mode scale the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        loadPage();
    }

    private void loadPage() {
        // Connectivity is rechecked on each call, so a retry after the network returns loads the
        // page.
        if (ApiClient.isNetworkAvailable(GradeDescActivity.this)) {
            String url = buildGradeUrl();
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
            showToast("网络不太顺畅");
        }
    }

    /**
     * The URL is rebuilt on every load, so it reflects whether a user is logged in at that moment.
     */
    public String buildGradeUrl() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Logged-in users get their userId added as a parameter. Guests get the same path with no
        // parameters.
        if (isLoggedIn()) {
            params.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String url = ApiClient.BASE_URL + "h5/getUserLevelInfoH5.ugo";
        return UrlBuilder.buildUrl(url, params);
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        int viewId = view.getId();
        switch (viewId) {
        // The retry view is the only view wired to this listener.
        case R.id.view_refresh_net:// 刷新网络
            loadPage();
            break;

        default:
            break;
        }
    }

}
