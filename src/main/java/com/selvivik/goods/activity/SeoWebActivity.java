/*
 * Hosts a web page in a progress-showing WebView and bridges it to native screens. onCreate reads
 * the target url from the intent, wires the views, configures the WebView and loads
 * buildPageUrl(), which adds device and user parameters to NetworkUtil.BASE_URL plus url unless
 * the link is marked external. Links tapped in the page are caught by the WebViewClient, which
 * swaps in the new url, reloads, and asks the server for share info again. The reply arrives in
 * onEventMainThread, which shows or hides the share button and stores the H5ShareBean as its tag
 * for shareWithInfo. Page script calls the "android" JsInterface to open native screens or share,
 * and login or account results come back through onActivityResult to reload the page.
 */
package com.selvivik.goods.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.H5ShareBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.H5ShareRequest;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.activity.WelcomeActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.order.activity.SubmittedOrderListActivity;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountCenterActivity;
import com.selvivik.usercenter.activity.UserCenterCouponsActivity;
import com.selvivik.usercenter.activity.UserCenterIntegralActivity;
import com.selvivik.usercenter.activity.UserCenterInviteActivity;
import com.selvivik.usercenter.activity.UserCenterInviteFriendsDetail;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.UrlUtils;
import com.selvivik.widget.ProgressWebView;
import com.selvivik.widget.AlertDialogBuilder;
import com.selvivik.widget.dialog.DialogButtonListener;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity relies on BaseShareActivity for share(View, ShareEntity), addRequestTag and the
 * onEventMainThread callback used below.
 */
@PageDesc(umengDesc = "seo_web_activity_page", baiduStatsDesc = "网站推广页")
@Instrumented
public class SeoWebActivity extends BaseShareActivity {

    /**
     * ProgressWebView adds hideLoading(), which loadContent calls when offline so no spinner stays
     * on a hidden view.
     */
    ProgressWebView webView;
    TextView titleView;
    TextView closeView;
    /**
     * Shown in place of the web view when there is no connection; refreshNetView inside it retries
     * loadContent.
     */
    private View networkLayout;
    private View refreshNetView;
    // 分享按钮
    private ImageView shareButton;
    /**
     * A path relative to NetworkUtil.BASE_URL, or a full address when outLinkUrl is true; every
     * link caught by the WebViewClient replaces it.
     */
    private String url;

    /**
     * Set before opening the invite screen so the next onResume reloads the page; it stays true
     * until a resume finds the network connected.
     */
    private boolean pendingReload = false;
    /**
     * Set after login or account screens return; once true, the back key stops walking web history
     * and leaves the activity.
     */
    boolean returnedFromActivity = false;

    /**
     * Matched as case labels in onActivityResult, so they must stay distinct compile-time
     * constants.
     */
    private final int requestLoginCode = 1, requestAccountCode = 2, requestCouponsCode = 3;

    boolean isFirstResume = true;

    /**
     * Title sent with page-view stats; onResume reports only when it is non-null and isFirstResume
     * is false.
     */
    String biTitle = null;
    // 是否为站外链接
    private boolean outLinkUrl = false;

    /**
     * Button handler for the share-result dialog: the positive button opens login with
     * startActivity, not for a result, so no reload follows through onActivityResult; the negative
     * button cancels.
     */
    class LoginDialogListener extends DialogButtonListener {
        @Override
        public void onPositiveClick(Dialog dialog, View view) {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setClass(SeoWebActivity.this, UserLoginActivity.class);
            intent.putExtra("fromActivity", SeoWebActivity.class.getName());
            startActivity(intent);
        }

        @Override
        public void onNegativeClick(Dialog dialog, View view) {
            dialog.cancel();
        }
    }

    @Override
    protected void onEventMainThread(MessageBean ms) {
        super.onEventMainThread(ms);
        if ("tag_get_h5_share_info".equals(ms.getTag())) {
            if (!isFinishing()) {
                if (MessageBean.RequestStatus.REQUEST_OK.equals(ms.getStatus())) {
                    H5ShareBean shareInfo = (H5ShareBean) ms.getObj();
                    // The button becomes visible only for a successful reply whose bean has a
                    // non-empty share wap url, and the bean is kept as its tag for shareWithInfo;
                    // every other outcome hides it.
                    if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareWapUrl())) {
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setTag(shareInfo);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            }
        } else if ("tag_get_h5_share_sucess".equals(ms.getTag())) {
            if (!isFinishing()) {
                if (MessageBean.RequestStatus.REQUEST_OK.equals(ms.getStatus())) {
                    H5ShareBean shareInfo = (H5ShareBean) ms.getObj();
                    // Both labels stay empty for type "2" and unknown types, so the dialog block
                    // below is skipped for them.
                    String left = "", right = "";
                    AlertDialogBuilder mAlertDialogBuilder = new AlertDialogBuilder<>(this);
                    mAlertDialogBuilder.setButtonListener(new LoginDialogListener());
                    if ("1".equals(shareInfo.getType())) {
                        left = "取消";
                        right = "好的";
                    } else if ("3".equals(shareInfo.getType())) {
                        left = "知道啦";
                    } else if ("2".equals(shareInfo.getType())) {
                        ToastUtil.show(SeoWebActivity.this, shareInfo.getMsg());
                    }
                    if (!TextUtils.isEmpty(left) || !TextUtils.isEmpty(right)) {
                        mAlertDialogBuilder.setMessage(shareInfo.getMsg());
                        if (!TextUtils.isEmpty(right)) {
                            mAlertDialogBuilder.setPositiveButton(right);
                        }
                        if (!TextUtils.isEmpty(left)) {
                            mAlertDialogBuilder.setNegativeButton(left);
                        }
                        mAlertDialogBuilder.setMessageGravity(3);
                        mAlertDialogBuilder.create().show();
                    }
                }
            }
        }
    }
    /**
     * Escapes "&" and "?" so the whole page url travels as one value after BASE_URL; for example
     * "a?b=1&c=2" becomes "a%3Fb=1%26c=2". Any exception, such as a null url, is swallowed so
     * stats never interrupt the page.
     */
    final void reportBiStat() {
        try {
            String s_id = PageTracker.getPageId(url);
            String tmpURL = url.replace("&", "%26");
            String newURL = tmpURL.replace("?", "%3F");
            LogUtil.debug("SeoWebActivity", "BI统计id=" + s_id + ",biTitle=" + biTitle + ",url="
                    + newURL);
            PageTracker.onPageView(SeoWebActivity.this, "plist", "plist_page",
                    biTitle, s_id, NetworkUtil.BASE_URL + newURL,
                    BuyFromUtil.getBuyFrom(SeoWebActivity.this));

        } catch (Exception e) {
            // ignore the exception
        }
    }

    /**
     * url and outLinkUrl are taken only when the "url" extra is non-empty; otherwise they keep
     * null and false.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
            url = intent.getStringExtra("url");
            outLinkUrl = intent.getBooleanExtra("out_link_url",false);
        }
    }

    /**
     * Must run before bindClicks and configureWebSettings, which dereference every field set here.
     */
    private void findViews() {
        webView = (ProgressWebView) findViewById(R.id.wv_promotion_id);
        titleView = (TextView) findViewById(R.id.tv_title);
        closeView = (TextView) findViewById(R.id.tv_close);
        networkLayout = findViewById(R.id.network_layout_id);
        refreshNetView = findViewById(R.id.view_refresh_net);
        shareButton = (ImageView) findViewById(R.id.iv_brand_goods_share_id);
    }

    @SuppressLint("NewApi")
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11)
            webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Binding the client before loading makes sure the first page's links are already
        // intercepted; this call is what starts the first load.
        bindWebClient();
        loadContent();
    }
    /**
     * Called on start, on retry, for every caught link and after login or account results; offline
     * it hides the web view and shows the network layout instead of loading.
     */
    final void loadContent() {
        if (NetworkUtil.isConnected(this)) {
            WebviewInstrumentation.loadUrl(webView, buildPageUrl());
            webView.setVisibility(View.VISIBLE);
            networkLayout.setVisibility(View.GONE);
        } else {
            webView.hideLoading();
            webView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindClicks() {

        // The back arrow just finishes, while the close button goes through exitToHome, which may
        // open MainActivity, and also clears BPlayerActivity.toForeground.
        findViewById(R.id.view_return).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        closeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                exitToHome();
                BPlayerActivity.toForeground = false;
            }
        });

        refreshNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });

        // Returning true consumes every long press on the page; the toast appears only when the
        // last hit-tested element is an image.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                String pic = null;
                if ((pic = getImageUrlAt(webView, (int) v.getX(), (int) v.getY())) != null) {
                    ToastUtil.show(SeoWebActivity.this, "长按");
                }
                return true;
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithInfo();
            }
        });
    }

    /** 长按处的图片地址（WebView 最近一次点中的是图片时），否则为 null */
    private String getImageUrlAt(WebView view, int x, int y) {
        WebView.HitTestResult result = view.getHitTestResult();
        if (result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return result.getExtra();
        }
        return null;
    }

    private void bindWebClient() {
        // Every link navigation is taken over: returning true stops the WebView from loading it
        // itself; instead the address becomes url, is marked external so buildPageUrl uses it
        // unchanged, and is loaded through loadContent, after which share info is requested for
        // the new address.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SeoWebActivity.this.url = url;
                outLinkUrl = true;
                loadContent();
                // 请求分享信息
                shareButton.setVisibility(View.GONE);
                requestShareInfo();
                return true;
            }
        });

        // Exposes JsInterface to page script as window.android; on API 17 and up only the
        // @JavascriptInterface methods are reachable.
        webView.addJavascriptInterface(new JsInterface(), "android");
    }

    /**
     * The WebView calls these methods on its own bridge thread, not the UI thread, which is why
     * the share methods post their work to webView.
     */
    public class JsInterface {
        @JavascriptInterface
        public void toLogin() {
            Intent intent = new Intent(SeoWebActivity.this, UserLoginActivity.class);
            intent.putExtra("fromActivity", SeoWebActivity.class.getName());
            // Started for a result so a successful login reloads the page with the userId
            // parameter through onActivityResult.
            startActivityForResult(intent, requestLoginCode);
        }

        @JavascriptInterface
        public void toProdDetail(String goodsId) {
            GoodsNavigator.toGoodsDetail(SeoWebActivity.this, goodsId);

        }

        @JavascriptInterface
        public void toOverseasProdDetail(String goodsId) {
            // Goes to the same goods detail navigation as toProdDetail.
            GoodsNavigator.toGoodsDetail(SeoWebActivity.this, goodsId);
        }

        @JavascriptInterface
        public void toCouponsList() {
            // Screens that need an account are gated on isLogin(); without a login the page only
            // gets a toast and nothing opens.
            if (isLogin()) {
                Intent intent = new Intent(SeoWebActivity.this, UserCenterCouponsActivity.class);
                startActivityForResult(intent, requestCouponsCode);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toInviteFriendsDetail() {
            if (isLogin()) {
                // Flagged before starting the screen so onResume reloads the page once the user
                // comes back.
                pendingReload = true;
                Intent intent = new Intent(SeoWebActivity.this, UserCenterInviteActivity.class);
                startActivity(intent);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toInviteFriendsList() {
            if (isLogin()) {
                Intent intent = new Intent(SeoWebActivity.this, UserCenterInviteFriendsDetail.class);
                startActivity(intent);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toUserCenter() {
            if (isLogin()) {
                // Navigation is delegated to NotifyNavigator with fixed location values instead of
                // an explicit intent.
                NotifyInfo notifyInfo = new NotifyInfo();
                notifyInfo.location_type = 1;
                notifyInfo.subLocation_type = 5;
                NotifyNavigator.navigate(SeoWebActivity.this, notifyInfo);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toMainChannel(int subLocation_type) {
            // Same route as toUserCenter but with the sub-location chosen by the page and no login
            // check.
            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.location_type = 1;
            notifyInfo.subLocation_type = subLocation_type;
            NotifyNavigator.navigate(SeoWebActivity.this, notifyInfo);
        }

        @JavascriptInterface
        public void toUserCenterOrderList() {
            if (isLogin()) {
                Intent intent = new Intent(SeoWebActivity.this, SubmittedOrderListActivity.class);
                // The shared static flag is set before the order list starts so it is in place
                // when that screen reads it.
                AppConstants.orderListFromWeb = true;
                startActivity(intent);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toMyAccount() {
            if (isLogin()) {
                Intent intent = new Intent(SeoWebActivity.this, UserAccountCenterActivity.class);
                intent.putExtra("from_activity", SeoWebActivity.class.getName());
                startActivityForResult(intent, requestAccountCode);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toAddressList() {
            if (isLogin()) {
                Intent intent = new Intent(SeoWebActivity.this, UserAccountAddressActivity.class);
                startActivity(intent);
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toMyScoreList() {
            // Unlike the other account screens, this one opens without a login check.
            Intent intent = new Intent(SeoWebActivity.this, UserCenterIntegralActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toPlayerChannel(String goodsId) {
            Intent intent = new Intent(SeoWebActivity.this, BPlayerActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toTVListChannel() {
            Intent intent = new Intent(SeoWebActivity.this, TVListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toSeoWebChannel(String url) {
            // Opens a new instance marked child_jump, so it skips the initial share-info request
            // in onCreate; without out_link_url the url is treated as a path under BASE_URL.
            Intent intent = new Intent(SeoWebActivity.this, SeoWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("child_jump", true);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toProductClassifyChannel(int indexLevel3) {
            List<CatagoryXmlInfoBean> mCatagories = Huimai365Application.categoryList;
            // A null category list or an index outside 0..size-1 does nothing; otherwise the
            // chosen entry and its getCats2() list are passed with CURRENT_ITEM 0.
            if (mCatagories != null && indexLevel3 >= 0 && indexLevel3 < mCatagories.size()) {
                Intent intent = new Intent();

                CatagoryXmlInfoBean catagoryInfoLevel2 = mCatagories.get(indexLevel3);
                ArrayList<CatagoryXmlInfoBean> mLevel3Data = catagoryInfoLevel2.getCats2();

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("LEVEL3_DATA", mLevel3Data);
                mBundle.putSerializable("CATAGORY_XML_INFO", catagoryInfoLevel2);
                mBundle.putInt("CURRENT_ITEM", 0);

                intent.putExtras(mBundle);
                intent.setClass(SeoWebActivity.this, ProductClassifyActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void toBrandList(String tbid, String brandTitle) {
            Intent intent = new Intent(SeoWebActivity.this, BrandGoodsActivity.class);
            intent.putExtra("brandId", tbid);
            intent.putExtra("brandTitle", brandTitle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toSeckillChannel() {
            Intent intent = new Intent(SeoWebActivity.this, SeckillChannelActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seoActType) {
            // The four string arguments must all be non-empty; seoActType is passed through
            // unchecked. The six-argument overload below differs only in also passing title.
            if (isLogin()) {
                if (!StringUtil.isEmpty(goodsId) && !StringUtil.isEmpty(seckillPrice) && !StringUtil.isEmpty(ugoPrice) && !StringUtil.isEmpty(aid)) {
                    Intent intent = new Intent(SeoWebActivity.this, SeckillDetailActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("seckillPrice", seckillPrice);
                    intent.putExtra("seoActType", seoActType);
                    intent.putExtra("ugoPrice", ugoPrice);
                    intent.putExtra("aid", aid);
                    startActivity(intent);
                } else {
                    showToast("缺少必要的参数，请稍后再试");
                }
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seoActType, String title) {
            if (isLogin()) {
                if (!StringUtil.isEmpty(goodsId) && !StringUtil.isEmpty(seckillPrice) && !StringUtil.isEmpty(ugoPrice) && !StringUtil.isEmpty(aid)) {
                    Intent intent = new Intent(SeoWebActivity.this, SeckillDetailActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("seckillPrice", seckillPrice);
                    intent.putExtra("seoActType", seoActType);
                    intent.putExtra("ugoPrice", ugoPrice);
                    intent.putExtra("aid", aid);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    showToast("缺少必要的参数，请稍后再试");
                }
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toTehuimaiDetail(String goodsId, String marketPrice, String ugoPrice, String discountPrice,
                String discountNew, String programId, int goodsStatus) {
            // All six string arguments must be non-empty; they are packed with goodsStatus into
            // one TehuimaiGoodsEntity extra rather than separate extras.
            if (isLogin()) {
                if (!StringUtil.isEmpty(goodsId) && !StringUtil.isEmpty(marketPrice) && !StringUtil.isEmpty(ugoPrice)
                        && !StringUtil.isEmpty(discountPrice) && !StringUtil.isEmpty(discountNew) && !StringUtil.isEmpty(programId)) {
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
                } else {
                    showToast("缺少必要的参数，请稍后再试");
                }
            } else {
                showToast("您未登录，请先登录");
            }
        }

        @JavascriptInterface
        public void toZipSeoWebChannel(String channelId) {
            Intent intent = new Intent(SeoWebActivity.this, LocalH5Activity.class);
            intent.putExtra("channelId", channelId);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toShare(String shareContent, String shareTitle, String shareImageUrl, String shareUrl) {
            final ShareEntity mShareEntity = new ShareEntity();
            // shareContent is parsed as JSON into a ShareContentEntity only when non-empty; title,
            // image and url are set as given, even when null.
            if (!StringUtil.isEmpty(shareContent)) {
                ShareContentEntity mShareContentEntity = JsonValueUtil.fromJson(shareContent, ShareContentEntity.class);
                mShareEntity.setShareContentEntity(mShareContentEntity);
            }
            mShareEntity.setShareTitle(shareTitle);
            mShareEntity.setShareImgUrl(shareImageUrl);
            mShareEntity.setShareUrl(shareUrl);
            // share() touches views, so it is posted to the UI thread instead of running on the
            // bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    SeoWebActivity.this.share(null, mShareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare() {
            // When server share info has made the button visible, that info is used; otherwise the
            // current page url and title are shared, read inside the posted runnable because
            // WebView getters need the UI thread.
            if (shareButton.getVisibility() == View.VISIBLE) {
                shareWithInfo();
            } else {
                final ShareEntity shareEntity = new ShareEntity();

                webView.post(new Runnable() {
                    public void run() {
                        shareEntity.setShareUrl(webView.getUrl());
                        shareEntity.setShareText(webView.getTitle());
                        SeoWebActivity.this.share(null, shareEntity);
                    }
                });
            }
        }

        @JavascriptInterface
        public void toShare(String shareText, String shareUrl) {

            final ShareEntity shareEntity = new ShareEntity();
            // Null or empty arguments become "" so the entity never carries null text or url.
            shareEntity.setShareUrl(StringUtil.isEmpty(shareUrl) ? "" : shareUrl);
            shareEntity.setShareText(StringUtil.isEmpty(shareText) ? "" : shareText);
            webView.post(new Runnable() {

                @Override
                public void run() {

                    SeoWebActivity.this.share(null, shareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare(String shareJsonString) {

            // The argument is URL-decoded as UTF-8, then parsed as JSON with keys shareContent,
            // shareTitle, shareImage and shareUrl; for example {"shareUrl":"x"} sets only the
            // share url, since optString returns "" for missing keys and empty values are skipped.
            // Empty input does nothing, and bad encoding or JSON shows an error message instead of
            // sharing.
            if (!StringUtil.isEmpty(shareJsonString)) {
                final ShareEntity shareEntity = new ShareEntity();
                try {
                    JSONObject tmpJson = new JSONObject(URLDecoder.decode(
                            shareJsonString, "UTF-8"));
                    String shareText = tmpJson.optString("shareContent");

                    if (!StringUtil.isEmpty(shareText)) {

                        shareEntity.setShareText(shareText);
                    }
                    String shareTitle = tmpJson.optString("shareTitle");
                    if (!StringUtil.isEmpty(shareTitle)) {

                        shareEntity.setShareTitle(shareTitle);
                    }

                    String shareImgUrl = tmpJson.optString("shareImage");
                    if (!StringUtil.isEmpty(shareImgUrl)) {

                        shareEntity.setShareImgUrl(shareImgUrl);
                    }
                    String shareUrl = tmpJson.optString("shareUrl");
                    if (!StringUtil.isEmpty(shareUrl)) {

                        shareEntity.setShareUrl(shareUrl);
                    }

                    webView.post(new Runnable() {

                        @Override
                        public void run() {

                            SeoWebActivity.this.share(null, shareEntity);
                        }
                    });

                } catch (Exception e) {
                    showMessage("分享信息错误");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login reloads only on RESULT_OK; returning from coupons always leaves through
        // exitToHome; returning from the account screen always reloads. Both reload paths set
        // returnedFromActivity so the back key then exits.
        switch (requestCode) {
            case requestLoginCode:
                if (resultCode == RESULT_OK) {
                    returnedFromActivity = true;
                    loadContent();
                    break;
                } else {
                    break;
                }
            case requestCouponsCode:
                exitToHome();
                break;

            case requestAccountCode:
                returnedFromActivity = true;
                loadContent();
                break;
            default:
                break;
        }
    }

    /**
     * When the "isFrom" extra names WelcomeActivity, MainActivity is started before finishing so
     * the user lands on the home screen instead of leaving the app; if getIntent() is null,
     * nothing happens at all.
     */
    final void exitToHome() {
        if (getIntent() != null) {
            String mActivityName = getIntent().getStringExtra("isFrom");
            if (!StringUtil.isEmpty((Object) mActivityName) && mActivityName.equals(WelcomeActivity.class.getName())) {
                startActivity(new Intent(SeoWebActivity.this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Adds deviceType=android, the userid and channelId values from baiduPrefs (empty when absent)
     * and, when logged in, userId to BASE_URL + url through UrlUtils.appendParams. For an external
     * link that result is discarded and the raw url is returned, so external pages get no
     * parameters.
     */
    public String buildPageUrl() {
        // 设置通用参数
        HashMap<String, String> baseParams = new HashMap<String, String>();
        baseParams.put("deviceType", "android");
        baseParams.put("bdUserId", Huimai365Application.baiduPrefs.getString("userid", ""));
        baseParams.put("bdChannelId", Huimai365Application.baiduPrefs.getString("channelId", ""));
        if (isLogin()) {
            baseParams.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String pageUrl = UrlUtils.appendParams(NetworkUtil.BASE_URL + url, baseParams);
        if (outLinkUrl == true){
            pageUrl = this.url;
        }
        LogUtil.info(tag, pageUrl);
        return pageUrl;
    }

    /**
     * 请求分享信息
     */
    public void requestShareInfo() {
        // Hides the button first so info for an older page is not offered while the new request
        // runs; the reply arrives under tag_get_h5_share_info in onEventMainThread, and the
        // current url field is what gets sent.
        shareButton.setVisibility(View.GONE);
        H5ShareRequest mRequest = new H5ShareRequest();
        if (!mRequest.isRunning("tag_get_h5_share_info")) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", url);
            mRequest.getData(map, this.addRequestTag("tag_get_h5_share_info"));
        }
    }


    /**
     * 有分享信息
     */
    public void shareWithInfo() {
        // Reads the bean that onEventMainThread stored as the button tag; a share-send flag of "1"
        // asks share() for a success callback, and the button is passed as the share anchor.
        H5ShareBean h5ShareBean = (H5ShareBean) shareButton.getTag();
        final ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShareTitle(h5ShareBean.getShareSendTitle());
        shareEntity.setShareUrl(h5ShareBean.getShareWapUrl());
        shareEntity.setShareText(h5ShareBean.getShareSendCont());
        shareEntity.setShareImgUrl(h5ShareBean.getShareSendPic());
        if ("1".equals(h5ShareBean.getShareSendTic())){
            shareEntity.setShareSuccessCall(true);
        }
        SeoWebActivity.this.share(shareButton, shareEntity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.web_promotion_activity_layout);
        findViews();
        readIntent();
        bindClicks();
        configureWebSettings();
        // Child instances opened by toSeoWebChannel skip this first share-info request.
        boolean childJump = getIntent().getBooleanExtra("child_jump", false);
        if (!childJump) {
            // 请求分享信息
            requestShareInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press acts: it steps back in web history unless a login
        // or account screen has returned, otherwise it leaves through exitToHome. Every back
        // event, repeats included, returns true so the default finish never runs; other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (webView.canGoBack() && !returnedFromActivity) {
                webView.goBack();
            } else {
                exitToHome();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The reload waits for a connection; when offline the flag stays set and the next resume
        // tries again.
        if (pendingReload && webView != null) {
            if (NetworkUtil.isConnected(SeoWebActivity.this)) {
                pendingReload = false;
                webView.reload();
            }
        }
        if (isFirstResume == false && biTitle != null) {
            reportBiStat();
        }
    }

}
