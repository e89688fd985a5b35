/*
 * Shows a web page in a ProgressWebView, taking the URL and the header title from the intent
 * extras "key_url" and "key_title". onCreate reads both extras, and initViews then wires the
 * title, back and refresh controls before configureWebSettings applies the WebView settings and
 * loads the page. When no network is available, an error layout replaces the WebView.
 */
package com.selvivik.usercenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.NetworkUtils;
import com.selvivik.widget.ProgressWebView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

@PageDesc(umengDesc = "grade_desc_page", baiduStatsDesc = "等级说明界面")
@Instrumented
public class CommonLoadUrlActivity extends BaseActivity {

    private ProgressWebView webView;
    private String url;
    private String title;
    private TextView titleText;
    private View networkErrorLayout;
    private ImageView returnButton;

    Activity activity;

    private void initViews() {
        webView = (ProgressWebView) findViewById(R.id.wv_grade_detail);
        webView.init();
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(title);
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        returnButton.setOnClickListener(new BackClickListener(this));
        networkErrorLayout = findViewById(R.id.network_layout_id);
        findViewById(R.id.view_refresh_net).setOnClickListener(new RefreshNetClickListener(this));
        configureWebSettings();
    }

    @SuppressLint("NewApi")
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        // Built-in zoom is enabled while setSupportZoom is false. setDisplayZoomControls exists
        // only from Honeycomb on, so the version check guards it.
        webView.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        loadPageContent();
    }

    /**
     * Checks connectivity on every call and sets the page and error layout to opposite visibility.
     * The load goes through WebviewInstrumentation.loadUrl.
     */
    final void loadPageContent() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            final ProgressWebView toLoadView = webView;
            final String toLoadUrl = url;
            if (!(toLoadView instanceof WebView)) {
                toLoadView.loadUrl(toLoadUrl);
            } else {
                WebviewInstrumentation.loadUrl((WebView) toLoadView, toLoadUrl);
            }
            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_load_url_activity);
        activity = this;
        // Both extras must be read before initViews, because initViews shows the title and its
        // settings step loads the URL immediately.
        url = getIntent().getStringExtra("key_url");
        title = getIntent().getStringExtra("key_title");
        initViews();
    }
}
