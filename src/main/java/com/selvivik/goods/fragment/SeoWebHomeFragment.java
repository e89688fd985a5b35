/*
 * Shows a promotion web page in a pull-to-refresh WebView, with a share button above it.
 * onCreateView binds the views, configures the WebView and its client, installs the refresh
 * listeners and sends a share-info request; the answer arrives in onEventMainThread and decides
 * whether the share button is shown. Every page load goes through buildRequestUrl, which adds
 * device, push and user parameters to url. The WebView client sets networkError when a load fails
 * and sets pendingRefresh when a page finishes cleanly, and reloadData skips loading while
 * pendingRefresh is true. Shares start from the button or from the JavaScript bridge, and a
 * successful share is reported back to the page by a JavaScript call.
 */
package com.selvivik.goods.fragment;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.request.ShareInfoRequester;
import com.selvivik.compere.bean.H5ShareBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.goods.bridge.JsBridge;
import com.selvivik.goods.bridge.ShareCallback;
import com.selvivik.goods.share.ShareCallbacks;
import com.selvivik.goods.share.ShareFragment;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.UrlParams;
import com.selvivik.widget.PullToRefreshView;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.HashMap;

/**
 * 首页含有web的fragment
 */
@NBSInstrumented
public class SeoWebHomeFragment extends ShareFragment implements View.OnClickListener, ShareCallback {
    /**
     * 主页专题
     */
    private WebView promotionWebView;
    /**
     * 商品分享按钮
     */
    private ImageView shareButton;
    /**
     * 主页 专题 标题
     */
    private TextView titleView;
    /**
     * 专题url
     */
    private String url;
    /**
     * 首页webview加载时的progressbar
     */
    private LinearLayout loadingLayout;
    /**
     * 网络错误
     */
    protected boolean networkError;
    /**
     * 获取分享信息的tag标识
     */
    private String shareInfoTag = "tag_get_h5_share_info" + SeoWebHomeFragment.class.getName();

    private boolean firstLoad = false;

    private boolean pendingLoad = false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the scroll container's padding, when there is one, so the page fills the area
        // without an inset.
        if (scrollContentView != null) {
            scrollContentView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run first, because setupWebView, onScrollEnd and requestShareInfo all use
        // the fields it assigns.
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, the root's layout parameters from the XML are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.seo_web_home_fragment_layout, null);
        bindViews(view);
        setupWebView();
        onScrollEnd();
        requestShareInfo();
        return view;
    }

    /**
     * 生成URL.上面部分不变的链接
     */
    public String buildRequestUrl() {
        // 初始化数据的时候把标志设置为false
        networkError = false;
        // The reset matters because onPageFinished hides the page whenever networkError is true,
        // so an earlier failure would otherwise hide a good reload; onReceivedError sets the flag
        // again if this load fails.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceType", "android");
        // The stored push ids fall back to empty strings when they are missing from the
        // preferences.
        params.put("bdUserId", Huimai365Application.baiduPrefs.getString("userid", ""));
        params.put("bdChannelId", Huimai365Application.baiduPrefs.getString("channelId", ""));
        params.put("getui_clientid", PushManager.getInstance().getClientid(AppConstants.appContext));

        // User id and name are sent only when isAppReady() holds; otherwise the page is requested
        // without them.
        if (isAppReady()) {
            params.put("userId", Huimai365Application.currentUser.getUserId());
            params.put("userName", Huimai365Application.currentUser.getUserName());
        }
        // An absolute http or https url is used as it is, and anything else is treated as a path
        // under the base URL, for example "/topic/1" becomes NetworkUtil.baseUrl + "/topic/1".
        String tempUrl = url != null && url.startsWith("http") ? url : NetworkUtil.baseUrl + url;
        return UrlParams.appendParams(tempUrl, params);
    }

    /**
     * 请求专题分享信息接口
     */
    public void requestShareInfo() {
        // The button stays hidden until a response confirms there is something to share, so it
        // never shows an old bean.
        shareButton.setVisibility(View.GONE);
        ShareInfoRequester requester = new ShareInfoRequester();
        // Sending is skipped while the requester reports a request with this tag still in flight,
        // which avoids duplicate requests.
        if (!requester.isRequesting(shareInfoTag)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("url", url);
            // addRequestTag registers the tag with the fragment; the response comes back through
            // onEventMainThread carrying this same tag.
            requester.request(params, addRequestTag(shareInfoTag));
        }
    }

    /**
     * MessageBean
     * event-bus 主线程上内容回调 (所有fragment接收的) 来处理接口回调
     */
    @Override
    protected void onEventMainThread(MessageBean message) {
        // Events for every fragment arrive here, and the tag check picks out this fragment's
        // share-info response.
        if (shareInfoTag.equals(message.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(message.getStatus())) {
                H5ShareBean bean = (H5ShareBean) message.getObj();
                // Sharing needs a wap URL. The bean is stored in the button's tag for shareFromTag
                // to read when the button is clicked.
                if (bean != null && !TextUtils.isEmpty(bean.getShareWapUrl())) {
                    shareButton.setVisibility(View.VISIBLE);
                    shareButton.setTag(bean);
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            } else {
                // A failed request hides the button just as an empty result does.
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    public void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        shareButton = (ImageView) view.findViewById(R.id.iv_brand_goods_share_id);
        shareButton.setOnClickListener(this);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_seo_web);
        loadingLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        errorLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);
        // The error layout uses the shared clickListener, not this fragment's onClick.
        errorLayout.setOnClickListener(clickListener);
        promotionWebView = (WebView) view.findViewById(R.id.wv_promotion_id);
        placeholderView = view.findViewById(R.id.seo_web_to_top);
        placeholderView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracking hooks wrap the handling: the enter call comes before the switch and the
        // exit call after it.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_brand_goods_share_id:
                shareFromTag();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 从View中获取分享的信息
     */
    private void shareFromTag() {
        // The tag is set only together with making the button visible, so a click always finds the
        // bean stored by onEventMainThread.
        H5ShareBean bean = (H5ShareBean) shareButton.getTag();
        ShareEntity shareEntity = new ShareEntity();
        String shareTitle = bean.getShareSendTitle();
        ShareContentEntity contentEntity = new ShareContentEntity();
        // All four share channels get the same title text.
        contentEntity.setQqFriend(shareTitle);
        contentEntity.setSinaWeiBo(shareTitle);
        contentEntity.setWxFriend(shareTitle);
        contentEntity.setWxFriendQZ(shareTitle);

        shareEntity.setShareContentEntity(contentEntity);
        shareEntity.setShareUrl(bean.getShareWapUrl());
        shareEntity.setShareText(bean.getShareSendCont());
        shareEntity.setShareImgUrl(bean.getShareSendPic());
        // Only the value "1" turns on the success callback; any other value, including null,
        // leaves it off.
        if ("1".equals(bean.getShareSendTic())) {
            shareEntity.setShareSuccessCall(true);
        }
        showPopup(shareButton, shareEntity);
    }

    /**
     * 配置Webview的属性
     * 屏蔽JS调用Android 中续的方法
     */
    @SuppressLint("NewApi")
    private void setupWebView() {
        // The page stays invisible until onPageFinished confirms the load ended without an error.
        promotionWebView.setVisibility(View.INVISIBLE);
        // These interfaces are registered by some system WebViews on their own, so they are
        // removed before any page script runs.
        promotionWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        promotionWebView.removeJavascriptInterface("accessibility");
        promotionWebView.removeJavascriptInterface("accessibilityTraversal");
        // setSavePassword only has an effect up to API 18, so the call is limited to those
        // versions.
        if (Build.VERSION.SDK_INT <= 18) { // Android 4.3 以下版本
            promotionWebView.getSettings().setSavePassword(false);
        }
        promotionWebView.getSettings().setJavaScriptEnabled(true);
        // 缩放操作
        promotionWebView.getSettings().setSupportZoom(false);
        promotionWebView.getSettings().setBuiltInZoomControls(false);
        // setDisplayZoomControls exists only from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            promotionWebView.getSettings().setDisplayZoomControls(false);
        }

        // A wide viewport combined with overview mode fits the page's width to the screen.
        promotionWebView.getSettings().setUseWideViewPort(true);
        promotionWebView.getSettings().setLoadWithOverviewMode(true);

        promotionWebView.getSettings().setAllowFileAccess(false);
        promotionWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        promotionWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // The mixed-content setting exists only from Lollipop; this mode lets http resources load
        // inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            promotionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The client is installed before the bridge is added and before any URL is loaded.
        setupWebClient();

        // 添加js调用接口
        promotionWebView.addJavascriptInterface(new JsBridge(this, getActivity()), "android");

        // Consuming every long click blocks the WebView's default long-press handling, such as
        // text selection.
        promotionWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 设置web的Client
     */
    private void setupWebClient() {
        NBSWebViewClient wvClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info(tag + " - shouldOverrideUrlLoading", url);

                // The tel: check runs first and ignores case; it opens the dialer with the number
                // filled in and does not place the call.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (!isTrustedHost(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.info(tag + " - shouldOverrideUrlLoading", e.toString());
                    }
                } else {
                    // Links to an allowed host load in this same WebView; returning true tells the
                    // WebView the load has already been handled.
                    view.loadUrl(url);
                    if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                            "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) view, url);
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.info(tag + " - onPageFinished", url);

                // The loader is hidden and the pull-refresh is ended on both success and failure.
                loadingLayout.setVisibility(View.GONE);
                pullToRefreshView.finishHeaderRefresh();
                if (networkError) {
                    promotionWebView.setVisibility(View.INVISIBLE);
                    ToastUtil.show(activity, "网络不太顺畅");
                } else {
                    promotionWebView.setVisibility(View.VISIBLE);
                }
                // After a clean finish, pendingRefresh becomes true and reloadData then skips
                // loading; after an error it becomes false, so the next resume or unhide tries
                // again.
                pendingRefresh = !networkError ? true : false;
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                StringBuilder errorBuilder = new StringBuilder();
                errorBuilder.append("\n").append("errorCode-- ").append(errorCode)
                        .append("\n").append("description-- ").append(description)
                        .append("\n").append("failingUrl-- ").append(failingUrl);
                LogUtil.info(tag + " - onReceivedError", errorBuilder.toString());

                // The flag set here is read by onPageFinished, which runs after this callback for
                // the same load.
                networkError = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                handler.cancel();
            }
        };
        if (!(promotionWebView instanceof WebView)) {
            promotionWebView.setWebViewClient(wvClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(promotionWebView, wvClient);
        }
    }

    private boolean isTrustedHost(String link) {
        // An empty link, or one with no host (such as a relative link), is never allowed.
        String host = TextUtils.isEmpty(link) ? null : Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        // The host comparison ignores case, so a link whose host matches the base URL's host in
        // any letter case is allowed.
        if (host.equalsIgnoreCase(Uri.parse(NetworkUtil.baseUrl).getHost())) {
            return true;
        }
        return url != null && url.startsWith("http") && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void share(ShareEntity shareEntity) {
        // Shares started from the bridge anchor the popup to the WebView, not to the share button.
        showPopup(promotionWebView, shareEntity);
    }

    @Override
    public void buildShareText() {

        // The listener is replaced each time this method is called.
        setListener(new ShareCallbacks.OnShareSuccessListener() {
            @Override
            public void onShareSuccess(String shareId) {

                StringBuilder builder = new StringBuilder();
                // For example, shareId "42" with user id "7" builds
                // javascript:event_app_share_success('42','7',''); without a ready app user the
                // second argument is ''.
                builder.append("javascript:").append("event_app_share_success").append("(");
                builder.append("'").append(shareId).append("'").append(",");
                if (isAppReady()) {
                    builder.append("'").append(Huimai365Application.currentUser.getUserId()).append("'").append(",");
                } else {
                    builder.append("'',");
                }
                builder.append("'')");
                String script = builder.toString();
                // Loading a javascript: URL runs the script in the page that is already shown,
                // without navigating away.
                promotionWebView.loadUrl(script);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) promotionWebView, script);
                }
            }
        });

    }

    @Override
    public WebView getWebView() {
        return promotionWebView;
    }

    /**
     * 滚动动底部监听
     */
    @Override
    protected void onScrollEnd() {
        // The page has no paging, so the footer is hidden and any footer refresh is ended
        // immediately.
        pullToRefreshView.hideFooter();
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                WebView refreshView = promotionWebView;
                // A pull always reloads, because this path does not check pendingRefresh as
                // reloadData does.
                String requestUrl = buildRequestUrl();
                refreshView.loadUrl(requestUrl);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) refreshView, requestUrl);
                }
            }
        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.finishFooterRefresh();
            }
        });
    }

    /**
     * fragment是否隐藏
     */
    private boolean hidden = false;
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The stored flag lets onResume skip reloading and reporting while the fragment is hidden.
        this.hidden = hidden;
        if (!hidden) {
            // Showing the fragment again goes through reloadData, which still skips loading while
            // pendingRefresh is true.
            reloadData();
        }
    }

    private boolean active = true;
    private String cachedUrl = null;
    private boolean ready = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            reloadData();
            // Statistics are reported only while the fragment is visible.
            reportBiStats();
        }
    }

    private void reportBiStats() {
        try {
            String id = AdvertisementJumper.getStatisticsId(url);
            String ouUrl;
            if (TextUtils.isEmpty(ouUrl = url)) {
            } else {
                // The URL is escaped before reporting, for example "a?b=1&c=2" becomes
                // "a%3Fb=1%26c=2".
                ouUrl = url.replace("&", "%26").replace("?", "%3F");
            }
            LogUtil.debug("SeoWebHomeFragment", "BI统计id=" + id + ",biTitle=专题,url=" + ouUrl);
            // Any exception from the statistics calls is caught, so reporting cannot break
            // onResume.
            AdvertisementJumper.reportStatistics(activity, "plist", "plist_page", "专题", id, NetworkUtil.baseUrl + ouUrl, ClickTrackUtils.getTrackId(activity));
        } catch (Exception e) {
        }
    }

    /**
     * 刷新页面
     */
    @Override
    public void reloadData() {
        // Loading happens only when no clean load is marked by pendingRefresh,
        // showByNetworkState() returns true and the WebView exists.
        if (!pendingRefresh && showByNetworkState() && promotionWebView != null) {
            // The loader stays visible until onPageFinished hides it.
            loadingLayout.setVisibility(View.VISIBLE);
            WebView loadView = promotionWebView;
            String requestUrl = buildRequestUrl();
            loadView.loadUrl(requestUrl);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) loadView, requestUrl);
            }
        }
    }
}
