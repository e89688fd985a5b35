/*
 * Shows a web page in a WebView with pull-to-refresh. The url is set by notifyShared, and buildUrl
 * adds device, push and logged-in user parameters, putting NetworkUtil.host in front of paths that
 * do not start with "http". Every load path calls buildUrl, then loadUrl, then VdsAgent.loadUrl
 * when isRightClass matches: create in list mode 1, header pull, resume with pendingFlag, and
 * activity results 1 and 2. The WebViewClient dials tel: links and sends links off the allowed
 * hosts to an outside activity. It uses hasLoadError to choose between showing the page and
 * showing a toast. A JsBridge is bound as "android", and share success is reported back through a
 * javascript: URL.
 */
package com.selvivik.goods.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.selvivik.R;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.goods.bridge.JsBridge;
import com.selvivik.goods.bridge.ShareCallback;
import com.selvivik.goods.share.ShareCallbacks;
import com.selvivik.goods.share.ShareFragment;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppContextHolder;
import com.selvivik.util.LogUtil;
import com.selvivik.util.UrlParams;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.PullToRefreshView;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * As a ShareCallback it opens the share popup on webView and reports share success to the page.
 */
@NBSInstrumented
public class SeoWebFragment extends ShareFragment implements ShareCallback {


    /**
     * Request codes checked in onActivityResult: code 1 reloads only on RESULT_OK, code 2 reloads
     * on any result.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    /**
     * Set to "2" when request code 2 returns.
     */
    private String loadMode = "1";

    /**
     * A page path or an absolute http(s) address. buildUrl and isTrustedUrl both read it.
     */
    private String url;
    /**
     * buildUrl clears it before each load and onReceivedError sets it. onPageFinished reads it to
     * show the page or a toast.
     */
    protected boolean hasLoadError;
    private String extraTitle;

    /**
     * Only stores the address; the next load path picks it up through buildUrl.
     */
    public void notifyShared(String url) {

        this.url = url;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("IS_CUREENT_PAGE", listMode);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reads the listMode that onSaveInstanceState stores under the same key.
        if (savedInstanceState != null) {
            listMode = savedInstanceState.getInt("IS_CUREENT_PAGE");
        }

        View mView = inflater.inflate(R.layout.seo_web_fragment_layout, null);

        initViews(mView);
        // setupWebView needs the webView that initViews finds, and onScrollEnd needs
        // pullToRefreshView, so these calls must stay in this order.
        setupWebView();
        onScrollEnd();
        if (listMode == 1) {
            reloadData();
        }
        return mView;
    }

    public String buildUrl() {

        // Every load goes through here, so each load starts with the error flag cleared.
        hasLoadError = false;
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "android");
        // Missing stored values are sent as empty strings.
        params.put("bdUserId", Huimai365Application.baiduPrefs.getString("userid", ""));
        params.put("bdChannelId", Huimai365Application.baiduPrefs.getString("channelId", ""));
        params.put("getui_clientid", PushManager.getInstance().getClientid(AppContextHolder.context));
        // User id and name are added only when isAppReady returns true.
        if (isAppReady()) {

            params.put("userId", Huimai365Application.currentUser.getUserId());
            params.put("userName", Huimai365Application.currentUser.getUserName());
        }

        // Example: "/act/x" becomes NetworkUtil.host + "/act/x" plus the parameters; an address
        // starting with "http" is kept as it is.
        return UrlParams.appendParams(url != null && url.startsWith("http") ? url : NetworkUtil.host + url, params);
    }


    @Override
    protected void onEventMainThread(MessageBean messageBean) {

        // Only advert replies with this tag are handled; handleAdvertResponse parses them.
        if ("tag_get_advert_3point2SeoWebFragment".equals(messageBean.getTag())) {
            /**解析3.2广告页数据*/
            handleAdvertResponse(messageBean);
        }
    }

    public void initViews(View view) {
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_seo_web);
        emptyLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        errorLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);
        errorLayout.setOnClickListener(clickListener);
        webView = (WebView) view.findViewById(R.id.wv_promotion_id);
        placeholderView = view.findViewById(R.id.seo_web_to_top);

    }

    @SuppressLint("NewApi")
    private void setupWebView() {
        // Stays hidden until onPageFinished finds no load error.
        webView.setVisibility(View.INVISIBLE);
        // Removes these three named JavaScript interfaces before the bridge is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // setSavePassword is applied only up to API 18.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // File access and file-URL cross access are turned off for this WebView.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, HTTPS pages may load HTTP subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        bindWebViewClient();
        // 禁止长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes every long press, so no text selection or context menu
                // appears.
                return true;
            }
        });
    }

    /**
     * Returns true only for http/https links whose host matches, ignoring case, the host of
     * NetworkUtil.host or the host of the absolute url field. If url is a relative path, pageHost
     * is null and only the app host matches.
     */
    private boolean isTrustedUrl(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String appHost = Uri.parse(NetworkUtil.host).getHost();
        String pageHost = url != null && url.startsWith("http") ? Uri.parse(url).getHost() : null;
        return host.equalsIgnoreCase(appHost) || host.equalsIgnoreCase(pageHost);
    }

    private void bindWebViewClient() {
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.debug(tag + " - shouldOverrideUrlLoading", url);

                // tel: links open the dialer.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tel:")) {

                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(mIntent);
                } else if (!isTrustedUrl(url)) {
                    // A link off the allowed hosts is handed to another app; if none can handle
                    // it, the failure is only logged.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.debug(tag + " - shouldOverrideUrlLoading", url);
                    }
                } else {
                    // Links on an allowed host load in place.
                    view.loadUrl(url);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) view, url);
                    }
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.debug(tag + " - onPageFinished", url);
                // Runs on success and on failure alike, so the loading layout and refresh spinner
                // always end.
                emptyLayout.setVisibility(View.GONE);
                pullToRefreshView.finishHeaderRefresh();

                if (!hasLoadError) {
                    webView.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.INVISIBLE);
                    ToastUtil.show(activity, "网络不太顺畅");
                }

                // pendingRefresh is true only after a clean load. That keeps reloadData from
                // reloading a good page but lets it retry after an error.
                pendingRefresh = !hasLoadError;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append("errorCode--" + " " + errorCode);
                sb.append("\n");
                sb.append("description--" + " " + description);
                sb.append("\n");
                sb.append("failingUrl--" + " " + failingUrl);
                LogUtil.debug(tag + " - onReceivedError", sb.toString());

                // Read by onPageFinished for the same load.
                hasLoadError = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load, so such pages do not open.
                handler.cancel();
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        // 绑定js和java交互接口
        webView.addJavascriptInterface(new JsBridge(this, getActivity(), pullToRefreshView), "android");
    }


    @Override
    protected void onScrollEnd() {
        // Only header pulls reload; the footer handler just ends its own state.
        pullToRefreshView.hideFooter();
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The local variable hides the field on purpose, so the same lines as the other
                // load paths can be used here.
                WebView webView = SeoWebFragment.this.webView;
                String url = buildUrl();
                webView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
            }
        });
        // 不需要加载更多
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.finishFooterRefresh();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // pendingFlag is shared app-wide and cleared before the reload, so it reloads this page
        // once until something sets it again.
        if (Huimai365Application.pendingFlag) {
            Huimai365Application.pendingFlag = false;
            if (webView != null) {
                WebView webView = this.webView;
                String url = buildUrl();
                webView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void reloadData() {

        // Skipped once a page has loaded cleanly, and also when showByNetworkState returns false.
        if (!pendingRefresh) {

            if (showByNetworkState()) {

                emptyLayout.setVisibility(View.VISIBLE);
                WebView webView = this.webView;
                String url = buildUrl();
                webView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through with no action.
        switch (requestCode) {
            case codeOne:
                if (resultCode == Activity.RESULT_OK) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    WebView webView = this.webView;
                    String url = buildUrl();
                    webView.loadUrl(url);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) webView, url);
                    }
                }
                break;
            case codeTwo:
                loadMode = "2";
                emptyLayout.setVisibility(View.VISIBLE);
                WebView webView = this.webView;
                String url = buildUrl();
                webView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
                break;
        }
    }

    public void setExtraTitle(String title) {

        // Only stores the title.
        extraTitle = title;
    }

    @Override
    public void share(ShareEntity shareEntity) {

        // The share popup is anchored to webView.
        showPopup(webView, shareEntity);
    }


    @Override
    public void buildShareText() {
        // On success it calls the page function with three quoted arguments: media, user id or
        // empty, and empty. Example: media "x" while logged out gives
        // javascript:event_app_share_success('x','','').
        setListener(new ShareCallbacks.OnShareSuccessListener() {
            @Override
            public void onShareSuccess(String shareMedia) {
                StringBuilder builder = new StringBuilder();
                builder.append("javascript:event_app_share_success(").append("'");
                builder.append(shareMedia).append("'").append(",");
                if (isAppReady()) {
                    builder.append("'").append(Huimai365Application.currentUser.getUserId()).append("'").append(",");
                } else {
                    builder.append("'").append("'").append(",");
                }
                builder.append("'").append("'").append(")");
                WebView webView = SeoWebFragment.this.webView;
                String url = builder.toString();
                webView.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) webView, url);
                }
            }
        });
    }


    @Override
    public WebView getWebView() {
        // Gives callers the WebView that initViews set up; it is null before onCreateView.
        return webView;
    }


}
