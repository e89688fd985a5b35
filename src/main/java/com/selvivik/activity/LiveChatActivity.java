/*
 * Opens a web-based customer-service chat in a WebView and titles the screen from the loaded page.
 * onCreate finds the views, wires the clicks and configures the WebView, then calls refreshPage.
 * refreshPage either shows the no-network layout or loads the URL from buildChatUrl. Tapping that
 * layout repeats the same check, and the return button steps back through WebView history before
 * closing the screen.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.util.ApiClient;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 在线客服
 */
public class LiveChatActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private TextView titleView;
    private View networkLayout;

    /**
     * Builds the chat URL from a fixed base. The uid (with a constant prefix) and uname are
     * appended only when the application flags a logged-in user and user info is present. The name
     * goes through Uri.encode, so spaces or non-ASCII characters don't break the parameter list
     * after the '#'.
     */
    private String buildChatUrl() {
        StringBuffer url = new StringBuffer();
        url.append("http://livechat.example/xn6//mobilechat.html#siteid=SITE_ID&destid=") //
                .append("DEST_ID&settingid=SETTING_ID&return=0");
        if (Huimai365Application.isLogin && Huimai365Application.userInfo != null) {
            url.append("&uid=UID_PREFIX_") //
                    .append(Huimai365Application.userInfo.userId)//
                    .append("&uname=") //
                    .append(Uri.encode(Huimai365Application.userInfo.userName));
        }

        return url.toString();
    }

    /**
     * <p/>
     * 实例化视图控件
     */
    private void initViews() {
        webView = (WebView) findViewById(R.id.local_h5_webview);
        titleView = (TextView) findViewById(R.id.tv_title);
        networkLayout = findViewById(R.id.network_layout_id);
    }

    /**
     * <p/>
     * 设置监听器
     */
    private void bindListeners() {
        findViewById(R.id.view_return).setOnClickListener(this);
        networkLayout.setOnClickListener(this);
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * <p/>
     * 设置WebView属性
     */
    @SuppressLint("NewApi")
    private void configureWebView() {
        // 设置webView可以执行js脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // 禁用掉WebView的内置缩放功能
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // 大于11的版本使用的方法
        if (Build.VERSION.SDK_INT >= 11) {
            // setDisplayZoomControls exists only from API 11, hence the version check and the
            // NewApi suppression on this method.
            webView.getSettings().setDisplayZoomControls(false);
        }
        // 设置这个属性，保证网页缩小之后的内容不会颠倒出屏幕
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this starts the page zoomed out so its full width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.debug(tag + " - onPageFinished", url);
                String title = view.getTitle();
                // An empty or missing page title blanks the title bar, replacing the fixed text
                // set in onCreate.
                if (StringUtils.isEmpty(title)) {
                    titleView.setText("");
                } else {
                    titleView.setText(title);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String text = "\nerrorCode-- " + errorCode //
                        + "\ndescription-- " + description//
                        + "\nfailingUrl-- " + failingUrl;
                // Errors are only logged. The no-network layout is not shown from here; only
                // refreshPage controls it.
                LogUtils.debug(tag + " - onReceivedError", text);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(tag + " - shouldOverrideUrlLoading", url);
                // Every link, including ones leaving the chat page, loads inside this WebView.
                // Returning true tells the WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });

        // Without a WebChromeClient the WebView ignores JavaScript dialogs such as alert. The
        // default one lets the page show them.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        // 无网络
            case R.id.network_layout_id:
                refreshPage();
                break;
            // 退出
            case R.id.view_return:
                // Back walks the WebView's history first, so a user who followed links returns to
                // the chat before the screen closes.
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回上个页面
                } else {
                    finish();
                }
                break;
        }
    }

    private void refreshPage() {
        // The page reloads only when a connection is available. Otherwise the overlay stays
        // visible as a tap target that calls this method again.
        if (!ApiClient.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
            webView.loadUrl(buildChatUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        initViews();
        bindListeners();
        configureWebView();

        // This placeholder title stays until onPageFinished replaces it with the page's own title.
        titleView.setText("在线客服");
        refreshPage();
    }
}
