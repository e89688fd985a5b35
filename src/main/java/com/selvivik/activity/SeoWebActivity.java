/*
 * Shows a web page inside a ProgressWebView and lets that page's JavaScript open native screens
 * through a bridge object registered under the name "android". The page address is a relative path
 * from the launching intent. It is appended to ApiClient.baseUrl, together with device, push and
 * user query parameters. onCreate binds the views, reads the path, wires the listeners, then
 * configures the WebView, installs its client and loads the page. The first finished page load
 * records the title and sends one page-view report, and each later onResume sends it again. Flags
 * set by the bridge and by onActivityResult decide whether onResume reloads and whether back steps
 * through web history or leaves the screen.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.CatagoryXmlInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.f.ApiClient;
import com.selvivik.f.Constants;
import com.selvivik.f.DeviceUtils;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.LogUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.f.UrlBuilder;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.share.BaseShareActivity;
import com.selvivik.player.PlayerActivity;
import com.selvivik.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@PageDesc(umengDesc = "seo_web_activity_page", baiduStatsDesc = "网站推广页")
public class SeoWebActivity extends BaseShareActivity {

    /**
     * Relative page path taken from the "url" extra. It is used both by buildUrl and by
     * reportBiStats.
     */
    private String url;
    private ProgressWebView webView;
    private View refreshView;
    private TextView titleView;
    private View networkLayout;
    /**
     * Set by toInviteFriendsDetail. onResume clears it only after a reload while the network is
     * up, so a resume while offline keeps it for the next resume.
     */
    private boolean needsReload = false;

    /**
     * Request codes matched in onActivityResult. As final ints with constant values they are
     * constant variables, which is what allows them as switch case labels.
     */
    private final int requestLogin = 1;
    private final int requestAccount = 2;
    private final int requestCoupons = 3;

    /**
     * Becomes true after a successful login or any return from the account screen, and nothing in
     * this class clears it. Once it is set, the back key stops stepping through web history and
     * leaves the screen instead.
     */
    private boolean resultOk = false;
    /**
     * True until the first onPageFinished, which sends the first report and clears it. While it is
     * true, onResume does not report.
     */
    private boolean biPending = true;

    /**
     * Stays null until the first page finishes, then holds the page title or "". onResume treats
     * null as "no page shown yet".
     */
    private String pageTitle = null;//页面标题

    /**
     * Returns the text after the last '='. For example "list.html?id=42" gives "42". With no '='
     * (index -1), or with '=' as the first character, the result is "".
     */
    private String extractParam(String url) {
        String statId = "";
        int index = url.lastIndexOf("=");
        if (index > 0) {
            int length = url.length();
            statId = url.substring(index + 1, length);
        }

        return statId;
    }


    /**
     * Every public method here is callable from page script as window.android.<name>. Such calls
     * arrive on a WebView background thread, so the share methods post their UI work to the
     * WebView, while the navigation methods only start activities.
     */
    public class SeoJsBridge {

        @JavascriptInterface
        public void toPlayerChannel(String goodsId) {

            Intent intent = new Intent(SeoWebActivity.this, PlayerActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);

        }

        /**
         * 分享当前页面
         */
        @JavascriptInterface
        public void toShare() {

            // The URL and title are read inside the posted Runnable because WebView getters must
            // be called on the UI thread.
            final ShareEntity shareEntity = new ShareEntity();

            webView.post(new Runnable() {
                @Override
                public void run() {
                    shareEntity.setShareUrl(webView.getUrl());
                    shareEntity.setShareText(webView.getTitle());
                    showShareDialog(webView, shareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare(String shareContent, String shareTitle, String shareImageUrl, String shareUrl) {

            // shareContent is parsed into a ShareContentEntity only when it is non-empty. Title,
            // image and URL are copied as given, even when null.
            final ShareEntity shareEntity = new ShareEntity();
            if (!StringUtils.isEmpty(shareContent)) {
                ShareContentEntity contentEntity = JsonUtils.fromJson(shareContent,
                        ShareContentEntity.class);
                shareEntity.setShareContentEntity(contentEntity);
            }
            shareEntity.setShareTitle(shareTitle);
            shareEntity.setShareImgUrl(shareImageUrl);
            shareEntity.setShareUrl(shareUrl);

            webView.post(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(webView, shareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare(String shareText, String shareUrl) {

            final ShareEntity shareEntity = new ShareEntity();

            // Null or empty text and URL are replaced by "", so the entity never holds null for
            // these two fields.
            if (StringUtils.isEmpty(shareUrl)) {
                shareUrl = "";
            }
            shareEntity.setShareUrl(shareUrl);

            if (StringUtils.isEmpty(shareText)) {
                shareText = "";
            }
            shareEntity.setShareText(shareText);

            webView.post(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(webView, shareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare(String json) {
            // An empty argument does nothing. Otherwise the string is URL-decoded as UTF-8 before
            // being parsed as JSON.
            if (!StringUtils.isEmpty(json)) {
                // 解析shareEntity
                final ShareEntity shareEntity = new ShareEntity();
                try {
                    JSONObject jsonObj = NBSJSONObjectInstrumentation.init(URLDecoder.decode(json,
                            "UTF-8"));

                    // ShareEntity将shareContent/shareTitle/shareImage/shareUrl"都放到一个json串中时：
                    // 获取shareContent
                    String shareContent = jsonObj.optString("shareContent");
                    if (!StringUtils.isEmpty(shareContent)) {
                        shareEntity.setShareText(shareContent);
                    }
                    // 获取shareTitle
                    String shareTitle = jsonObj.optString("shareTitle");
                    if (!StringUtils.isEmpty(shareTitle)) {
                        shareEntity.setShareTitle(shareTitle);
                    }
                    // 获取shareImage
                    String shareImage = jsonObj.optString("shareImage");
                    if (!StringUtils.isEmpty(shareImage)) {
                        shareEntity.setShareImgUrl(shareImage);
                    }
                    // 获取shareUrl
                    String shareUrl = jsonObj.optString("shareUrl");
                    if (!StringUtils.isEmpty(shareUrl)) {
                        shareEntity.setShareUrl(shareUrl);
                    }

                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // 显示分享对话框面板
                            showShareDialog(webView, shareEntity);

                        }
                    });
                } catch (Exception e) {
                    // A decoding or JSON error lands here, which shows a tip instead of a dialog.
                    e.printStackTrace();
                    showTip("分享信息错误");
                }

            }
        }

        /**
         * 跳转用户中心
         */
        @JavascriptInterface
        public void toUserCenter() {
            // When no user is logged in, the guard shows a toast and returns without telling the
            // page. The same guard opens most bridge methods that need an account.
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this,
                    UserCenterActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转地址列表
         */
        @JavascriptInterface
        public void toAddressList() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this,
                    UserAccountAddressActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转优惠券
         */
        @JavascriptInterface
        public void toCouponsList() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(SeoWebActivity.this, UserCenterCouponsActivity.class);
            // Started for result with requestCoupons. Whatever the outcome, onActivityResult then
            // calls goBackOrFinish, so returning from coupons also closes this page.
            startActivityForResult(intent, requestCoupons);
        }

        /**
         * 跳转邀请好友
         */
        @JavascriptInterface
        public void toInviteFriendsDetail() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }
            // Set before the launch so that onResume reloads the page when the invite screen
            // returns.
            needsReload = true;
            Intent intent = new Intent(SeoWebActivity.this, UserCenterInviteActivity.class);
            startActivity(intent);
        }

        /**
         * 邀好友列表
         */
        @JavascriptInterface
        public void toInviteFriendsList() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this, UserCenterInviteFriendsDetail.class);
            startActivity(intent);
        }

        /**
         * 跳转我的积分
         */
        @JavascriptInterface
        public void toMyScoreList() {

            Intent intent = new Intent(SeoWebActivity.this, UserCenterIntegralActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转品牌详情
         */
        @JavascriptInterface
        public void toBrandList(String brandId, String brandTitle) {
            Intent intent = new Intent(SeoWebActivity.this, BrandGoodsActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandTitle", brandTitle);
            startActivity(intent);
        }

        /**
         * 跳转特惠商品详情
         */
        @JavascriptInterface
        public void toTehuimaiDetail(String goodsId, String marketPrice, String ugoPrice, String discountPrice, String discountNew, String programId, int goodsStatus) {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            // All six strings must be non-empty, or a toast is shown and nothing opens.
            // goodsStatus is an int and is passed without a check.
            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(marketPrice) || StringUtils.isEmpty(ugoPrice) || StringUtils.isEmpty(discountPrice) || StringUtils.isEmpty(discountNew) || StringUtils.isEmpty(programId)) {
                showToast((Object) "缺少必要的参数，请稍后再试");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this, TehuimaiDetailActivity.class);
            TehuimaiGoodsEntity goodsInfo = new TehuimaiGoodsEntity();
            goodsInfo.setGoodsId(goodsId);
            goodsInfo.setMarketPrice(marketPrice);
            goodsInfo.setUgoPrice(ugoPrice);
            goodsInfo.setDiscountNew(discountNew);
            goodsInfo.setDiscountPrice(discountPrice);
            goodsInfo.setProgramId(programId);
            goodsInfo.setGoodsStatus(goodsStatus);
            intent.putExtra("goodsInfo", goodsInfo);
            startActivity(intent);
        }

        /**
         * 秒杀详情页
         */
        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seckillStatus) {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(seckillPrice) || StringUtils.isEmpty(ugoPrice) || StringUtils.isEmpty(aid)) {
                showToast((Object) "缺少必要的参数，请稍后再试");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this, SeckillDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("seckillPrice", seckillPrice);
            // The detail screen receives the status under the key "seoActType".
            intent.putExtra("seoActType", seckillStatus);
            intent.putExtra("ugoPrice", ugoPrice);
            intent.putExtra("aid", aid);
            startActivity(intent);
        }

        /**
         * 秒杀详情页
         */
        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seckillStatus, String title) {
            // Same as the five-argument overload, plus a "title" extra. Page script chooses
            // between the two by the number of arguments it passes.
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(seckillPrice) || StringUtils.isEmpty(ugoPrice) || StringUtils.isEmpty(aid)) {
                showToast((Object) "缺少必要的参数，请稍后再试");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this, SeckillDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("seckillPrice", seckillPrice);
            intent.putExtra("seoActType", seckillStatus);
            intent.putExtra("ugoPrice", ugoPrice);
            intent.putExtra("aid", aid);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        /**
         * 跳转商品详情
         */
        @JavascriptInterface
        public void toProdDetail(String goodId) {
            // Only the goods id is filled in. The detail screen receives it wrapped in a
            // GoodsSummaryInfo under the "goodsSummaryInfo" key.
            GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
            goodsSummaryInfo.setGoodsId(goodId);
            Intent intent = new Intent(SeoWebActivity.this,
                    ProductDetailActivity.class);
            intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
            startActivity(intent);
        }

        /**
         * 跳转本地H5页面
         */
        @JavascriptInterface
        public void toZipSeoWebChannel(String id) {
            Intent intent = new Intent(SeoWebActivity.this, LocalH5Activity.class);
            intent.putExtra("channelId", id);
            startActivity(intent);
        }

        /**
         * 跳转秒杀专场
         */
        @JavascriptInterface
        public void toSeckillChannel() {
            Intent intent = new Intent(SeoWebActivity.this, SeckillChannelActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转进口商品详情
         */
        @JavascriptInterface
        public void toOverseasProdDetail(String goodId) {
            GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
            goodsSummaryInfo.setGoodsId(goodId);
            Intent intent = new Intent(SeoWebActivity.this,
                    OverseasProductDetailActivity.class);
            intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
            startActivity(intent);
        }

        /**
         * 我的订单列表页
         */
        @JavascriptInterface
        public void toUserCenterOrderList() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(SeoWebActivity.this, SubmittedOrderListActivity.class);
            // The shared static flag is set before the order list starts.
            Constants.orderListFlag = true;
            startActivity(intent);

        }

        /**
         * 电视频道
         */
        @JavascriptInterface
        public void toTVListChannel() {
            Intent intent = new Intent(SeoWebActivity.this, TVListActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转登录
         */
        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(SeoWebActivity.this,
                    UserLoginActivity.class);
            intent.putExtra("fromActivity", SeoWebActivity.class.getName());
            // On RESULT_OK, onActivityResult sets resultOk and calls loadPage. The rebuilt URL
            // then carries the new userId.
            startActivityForResult(intent, requestLogin);
        }

        /**
         * 跳转我的账户
         */
        @JavascriptInterface
        public void toMyAccount() {
            if (!isLoggedIn()) {
                showToast((Object) "您未登录，请先登录");
                return;
            }

            Intent intent = new Intent(SeoWebActivity.this,
                    UserAccountCenterActivity.class);
            intent.putExtra("from_activity", SeoWebActivity.class.getName());
            // onActivityResult reloads the page after this screen returns, whatever its result
            // code.
            startActivityForResult(intent, requestAccount);
        }

        /**
         * 跳转到分类页面
         */
        @JavascriptInterface
        public void toProductClassifyChannel(int position) {
            List<CatagoryXmlInfo> catagoryxmlList = Huimai365Application.catagories;
            if (catagoryxmlList != null) {
                // A null category list or an index outside 0..size-1 is ignored silently. A valid
                // index sends the entry, its cats2 list and a current item of 0.
                if (position >= 0 && position < catagoryxmlList.size()) {
                    // 获取当前条目实体类对象
                    CatagoryXmlInfo currentItemData = catagoryxmlList
                            .get(position);
                    ArrayList<CatagoryXmlInfo> level3 = currentItemData.cats2;
                    Intent intent = new Intent();
                    Bundle bl = new Bundle();
                    bl.putSerializable("LEVEL3_DATA", level3);
                    bl.putSerializable("CATAGORY_XML_INFO",
                            currentItemData);
                    bl.putInt("CURRENT_ITEM", 0);
                    intent.putExtras(bl);
                    intent.setClass(SeoWebActivity.this,
                            ProductClassifyActivity.class);
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void toMainChannel(int index) {
            // No screen is chosen here. NotifyNavigator routes the NotifyInfo, using location_type
            // 1 and the page-supplied index as the sub-type.
            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.location_type = 1;
            notifyInfo.subLocation_type = index;
            NotifyNavigator.navigate(SeoWebActivity.this, notifyInfo);
        }

        @JavascriptInterface
        public void toSeoWebChannel(String id) {
            // Opens another instance of this activity. The id becomes its "url" extra, which its
            // buildUrl appends to ApiClient.baseUrl.
            Intent intent = new Intent(SeoWebActivity.this, SeoWebActivity.class);
            intent.putExtra("url", id);
            startActivity(intent);
        }

    }

    /**
     * 上报BI数据
     */
    private void reportBiStats() {

        // Any exception is printed and swallowed, so a failed report never disturbs the page.
        try {
            //截取url中的id
            String id = extractParam(url);
            // Escaping '&' and '?' lets the whole path travel as one value. For example
            // "list?id=42&a=1" becomes "list%3Fid=42%26a=1".
            String text = url.replace("&", "%26");
            text = text.replace("?", "%3F");
            String title = pageTitle;
            LogUtils.i("SeoWebActivity", "BI统计id=" + id + ",biTitle=" + title + ",url=" + text);
            // 埋点并上报url访问记录（BI统计）
            EventTracker.trackPageView(this, "plist",
                    "plist_page", title, id, ApiClient.baseUrl + text, DeviceUtils.getDeviceInfo(this));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void readUrlExtra() {
        Intent intent = getIntent();
        // The field is replaced only when the extra is non-empty, so a missing extra leaves url
        // null.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
        }
    }

    private void bindViews() {
        // Must run before the other setup steps, because they dereference these fields.
        webView = (ProgressWebView) findViewById(R.id.wv_promotion_id);
        titleView = (TextView) findViewById(R.id.tv_title);
        networkLayout = findViewById(R.id.network_layout_id);
        refreshView = findViewById(R.id.view_refresh_net);
    }

    @SuppressLint("NewApi")
    private void setupWebView() {
        // 设置WebView属性，能够执行Javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // Page zoom is off. setDisplayZoomControls exists only from API 11, so it is guarded by
        // the runtime check, and @SuppressLint silences the lint warning.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // The page is laid out at its own viewport width and then scaled out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // 设置WebViewClient
        setWebClient();
        // 请求并加载页面数据
        loadPage();
    }

    private void loadPage() {
        // Each call rebuilds the URL, so login changes show up in the parameters. When offline,
        // the network layout is shown, and its refresh view calls this method again.
        if (ApiClient.isNetworkAvailable(this)) {
            // webview加载页面资源
            webView.loadUrl(buildUrl());
            webView.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        findViewById(R.id.view_return).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // The on-screen return button ignores resultOk and always prefers web
                        // history, unlike the hardware back key.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            goBackOrFinish();
                        }
                    }
                });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                loadPage();
            }
        });
        // 长按事件监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press stops the WebView's own long-press handling, such as
                // text selection.
                return true;// true禁止长按
            }

        });
    }

    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every page loaded in the WebView, so the header title follows
                // navigation. Only the first run sends the report.
                LogUtils.d(logTag + " - onPageFinished", url);
                String title = view.getTitle();
                if (StringUtils.isEmpty(title)) {
                    titleView.setText("");
                    pageTitle = "";
                } else {
                    titleView.setText(title);
                    pageTitle = title;
                }
                if (biPending) {
                    biPending = false;
                    reportBiStats();

                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                String msg = "\nerrorCode-- " + errorCode + "\ndescription-- "
                        + description + "\nfailingUrl-- " + failingUrl;
                LogUtils.d(logTag + " - onReceivedError", msg);
                // The error is only logged, and the default handling shows the page.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                LogUtils.d(logTag + " - shouldOverrideUrlLoading", url);
                // Links on the same host as ApiClient.baseUrl stay in the WebView. Any other URL
                // goes to the system as ACTION_VIEW, and if no app can open it, the exception is
                // printed and nothing happens.
                if (isSiteUrl(url)) {
                    webview.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never starts a load on its own
                // here.
                return true;
            }
        });

        webView.addJavascriptInterface(new SeoJsBridge(), "android");
    }

    private boolean isSiteUrl(String target) {
        // A null URL, a null base, a scheme other than http or https (such as "tel:"), or a
        // missing host all give false.
        if (target == null || ApiClient.baseUrl == null) {
            return false;
        }
        Uri targetUri = Uri.parse(target);
        String scheme = targetUri.getScheme();
        if (scheme == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String host = targetUri.getHost();
        String baseHost = Uri.parse(ApiClient.baseUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    private void goBackOrFinish() {

        // When launched with "isFrom" equal to WelcomeActivity's name, HomeActivity is started
        // before finishing. With a null intent, nothing happens.
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("isFrom");
            if (!StringUtils.isEmpty((Object) from) && from.equals(WelcomeActivity.class.getName())) {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * 拼接页面地址及参数
     */
    public String buildUrl() {

        // The push values default to "" when missing. userId is added only while logged in.
        Map<String, String> param = new HashMap<String, String>();
        param.put("deviceType", "android");
        String bdUserId = Huimai365Application.pushPrefs.getString("userid", "");
        String bdChannelId = Huimai365Application.pushPrefs.getString("channelId", "");
        param.put("bdUserId", bdUserId);
        param.put("bdChannelId", bdChannelId);
        if (isLoggedIn()) {
            param.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String builtUrl = UrlBuilder
                .appendParams(ApiClient.baseUrl + url, param);
        LogUtils.d(logTag, builtUrl);
        return builtUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login reloads only on RESULT_OK, an account return reloads on any result, and a
        // coupons return leaves the page.
        switch (requestCode) {
            case requestLogin:
                if (resultCode == RESULT_OK) {
                    resultOk = true;
                    loadPage();
                }
                break;
            case requestAccount:
                resultOk = true;
                loadPage();
                break;
            case requestCoupons:
                goBackOrFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_promotion_activity_layout);
        bindViews();
        readUrlExtra();
        bindListeners();
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first back event, web history is used unless resultOk is set. The method returns
        // true for every back event, including repeats, so the default back handling never runs.
        // Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack() && !resultOk) {
                webView.goBack();
            } else {
                goBackOrFinish();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload happens only when online. Otherwise needsReload stays set for a later resume.
        if (needsReload && webView != null) {
            if (ApiClient.isNetworkAvailable(this)) {
                needsReload = false;
                webView.reload();
            }
        }

        // On the first resume the page has not finished, so biPending is still true and no report
        // is sent. Later resumes each send a report with the stored title.
        if (!biPending && pageTitle != null) {
            reportBiStats();
        }
    }

}
