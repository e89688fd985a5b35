/*
 * Opens an online customer-service chat page in an AdvancedWebView. It builds the page URL from a
 * settingId passed in the launch intent and, for a logged-in user, the user id and name. onCreate
 * must run initViews before initListeners and loadPage, because both use the views it looks up.
 * Activity results and the pause, resume and destroy steps are passed on to the web view, and the
 * back control walks the web view history before closing the screen. Every web view callback
 * method the activity implements is left empty.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.NetworkUtil;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 在线客服
 */
@Instrumented
public class LiveChatActivity extends BaseActivity implements View.OnClickListener, AdvancedWebView.a_2 {

    private AdvancedWebView webView;
    private TextView titleView;
    private View networkLayout;
    private String settingId;

    /**
     * Offline shows the network layout and loads nothing; a tap on that layout reaches loadPage
     * again through onClick.
     */
    private void loadPage() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
            String url = buildChatUrl();
            if (!(webView instanceof WebView)) {
                webView.loadUrl(url);
            } else {
                WebviewInstrumentation.loadUrl((WebView) webView, url);
            }
        }
    }

    private void initViews() {
        webView = (AdvancedWebView) findViewById(R.id.local_h5_webview);
        titleView = (TextView) findViewById(R.id.tv_title);
        networkLayout= findViewById(R.id.network_layout_id);
        // This activity is passed as both arguments of webView.a, as the host activity and as the
        // a_2 callback object.
        webView.a(this, this);
    }

    private void initListeners() {
        findViewById(R.id.view_return).setOnClickListener(this);
        networkLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result goes to webView.a only after the superclass has handled it.
        webView.a(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.network_layout_id:  // 刷新网络请求
                loadPage();
                break;
            case R.id.view_return:
                // Back first pops one page of the web view history; finish is reached only when no
                // earlier page remains.
                if (webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        initViews();
        initListeners();

        titleView.setText("在线客服");
        // settingId may be absent from the intent, in which case encodeParam writes the text
        // "null" into the URL.
        settingId = getIntent().getStringExtra("settingId");
        loadPage();
    }

    /**
     * In both forms the parameters sit after '#', in the URL fragment. uid and uname are added
     * only when loggedIn is set and currentUser is non-null; otherwise the guest form with
     * settingid and return=0 is used.
     */
    private String buildChatUrl(){

        String url="http://chat.shop.example/xn6//mobilechat.html#siteid=YOUR_SITE_ID&destid=YOUR_DEST_ID&settingid="+encodeParam(settingId)+"&return=0";
        if(Huimai365Application.loggedIn&& Huimai365Application.currentUser!=null){
            url="http://chat.shop.example/xn6//mobilechat.html#siteid=YOUR_SITE_ID&destid=YOUR_DEST_ID&settingid="+encodeParam(settingId)+"&return=0&uid=YOUR_UID_PREFIX_"+encodeParam(Huimai365Application.currentUser.userId)+"&uname="+encodeParam(Huimai365Application.currentUser.userName);
        }
        return url;
    }

    /**
     * URLEncoder writes spaces as '+' and a literal '+' as %2B, so the replace changes only the
     * spaces: "a b" becomes "a%20b". The value is first turned into text with String.valueOf, so
     * null becomes "null". If UTF-8 were unsupported, an empty string is returned instead.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Left empty, like the other callbacks below, so the activity does nothing when the web view
     * reports these events.
     */
    @Override
    public void f(String url) {

    }

    @Override
    public void g(String url) {

    }

    @Override
    public void a(String url, Bitmap favicon) {

    }

    @Override
    public void a(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

    }

    @Override
    public void a(int webViewRequestCode, int resultCode, Intent resultIntent) {

    }

    @Override
    protected void onPause() {
        // webView.onPause runs before super.onPause, and onResume likewise calls the web view
        // before the superclass.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.b();
        super.onDestroy();
    }
}
