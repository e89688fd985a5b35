/*
 * Shows an arbitrary web page in a ProgressWebView. The URL and title come from the intent extras
 * "key_url" and "key_title". configureWebView sets up the WebView and then calls loadPage.
 * loadPage checks connectivity on every call: it either loads the URL or hides the WebView and
 * shows an error layout. The error layout's refresh view calls loadPage again to retry.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

@PageDesc(umengDesc = "grade_desc_page",
        baiduStatsDesc = "等级说明界面")
public class CommonLoadUrlActivity extends BaseActivity {

    private ImageView backButton;
    private ProgressWebView webView;
    private TextView titleText;
    /**
     * Lets the anonymous click listener finish this screen.
     */
    private Activity activity;

    private View networkErrorLayout;

    /**
     * 页面加载的url
     */
    private String url;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_load_url_activity);

        activity = this;

        url = getIntent().getStringExtra("key_url");
        title = getIntent().getStringExtra("key_title");

        initViews();
    }

    private void initViews() {

        webView = (ProgressWebView) findViewById(R.id.wv_grade_detail);
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText(title);
        backButton = (ImageView) findViewById(R.id.btn_more_return);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                activity.finish();
            }
        });

        // Must be found before configureWebView, because loadPage toggles its visibility.
        networkErrorLayout = (View) findViewById(R.id.network_layout_id);
        View refreshNetView = (View) findViewById(R.id.view_refresh_net);
        refreshNetView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                loadPage();
            }
        });

        configureWebView();
    }

    /**
     * setDisplayZoomControls exists only from API 11, hence the lint suppression and the SDK check
     * below.
     */
    @SuppressLint("NewApi")
    private void configureWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        // Built-in zoom handling is on, but on API 11+ its on-screen buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        if(Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // Wide viewport plus overview mode scale the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        loadPage();
    }

    private void loadPage() {
        // No network shows a toast and the error layout; the URL is not requested at all.
        if (ScreenUtils2.isNetworkAvailable((Context) CommonLoadUrlActivity.this)) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
        } else {

            showToast("网络不太顺畅");
            webView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

}
