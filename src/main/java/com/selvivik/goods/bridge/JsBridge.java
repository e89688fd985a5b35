/*
 * Lets page JavaScript in a web channel open native screens (login, goods detail, brand list,
 * another web page) and ask for a share. Three toShare overloads accept different payload shapes
 * and fill a ShareEntity. Each overload hands the entity to share(), which moves onto the main
 * thread. There it asks the ShareCallback to arm the success callback and then show the panel. The
 * pull-to-refresh view is optional and is used only to tell it which page area scrolls sideways.
 */
package com.selvivik.goods.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.goods.activity.BrandGoodsActivity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.PullToRefreshView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 首页网页频道的 JS 接口（网页里的 "android" 对象）：登录、商品详情、品牌、打开网页，以及分享
 * （分享面板由 ShareCallback 弹出，分享成功后回调网页）。
 */
public class JsBridge {
    private final ShareCallback callback;
    private final Activity activity;
    /**
     * Null when built with the two-argument constructor; setH5PageRange then does nothing.
     */
    private final PullToRefreshView pullToRefreshView;

    public JsBridge(ShareCallback callback, Activity activity) {
        this(callback, activity, null);
    }

    public JsBridge(ShareCallback callback, Activity activity, PullToRefreshView pullToRefreshView) {
        this.callback = callback;
        this.activity = activity;
        this.pullToRefreshView = pullToRefreshView;
    }

    @JavascriptInterface
    public void toLogin() {
        Intent intent = new Intent(activity, UserLoginActivity.class);
        // The login screen receives the name of the calling activity's class as "fromActivity".
        intent.putExtra("fromActivity", activity.getClass().getName());
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toProdDetail(String goodsId) {
        LiveRouter.openGoodsDetail(activity, goodsId);
    }

    @JavascriptInterface
    public void toSeoWebChannel(String url) {
        Intent intent = new Intent(activity, SeoWebActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toBrandList(String brandId, String brandTitle) {
        Intent intent = new Intent(activity, BrandGoodsActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandTitle", brandTitle);
        activity.startActivity(intent);
    }

    /** 网页中可横向滑动的区域（下拉刷新在其中不生效） */
    @JavascriptInterface
    public void setH5PageRange(int top, int height) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setH5PageRange(top, height);
        }
    }

    @JavascriptInterface
    public void toShare(String shareContent, String shareTitle, String shareImageUrl, String shareUrl) {
        ShareEntity shareEntity = new ShareEntity();
        if (!TextUtils.isEmpty(shareContent)) {
            // Here shareContent is itself a JSON object parsed with Gson into the per-platform
            // titles; an empty value leaves the content entity unset.
            shareEntity.setShareContentEntity(new Gson().fromJson(shareContent, ShareContentEntity.class));
        }
        shareEntity.setShareTitle(shareTitle);
        shareEntity.setShareImgUrl(shareImageUrl);
        shareEntity.setShareUrl(shareUrl);
        share(shareEntity);
    }

    @JavascriptInterface
    public void toShare(String shareText, String shareUrl) {
        ShareEntity shareEntity = new ShareEntity();
        // Null or empty arguments become empty strings, so the entity never carries null for these
        // two fields.
        shareEntity.setShareUrl(TextUtils.isEmpty(shareUrl) ? "" : shareUrl);
        shareEntity.setShareText(TextUtils.isEmpty(shareText) ? "" : shareText);
        share(shareEntity);
    }

    /** 分享信息为 URL 编码的 JSON：shareContent、shareTitle、shareImage、shareUrl */
    @JavascriptInterface
    public void toShare(String shareJsonString) {
        if (TextUtils.isEmpty(shareJsonString)) {
            return;
        }
        try {
            // The payload is URL-decoded as UTF-8 before parsing; a decoding or JSON failure lands
            // in the catch and only shows a toast, with no share.
            JSONObject json = new JSONObject(URLDecoder.decode(shareJsonString, "UTF-8"));
            ShareEntity shareEntity = new ShareEntity();
            // Unlike the four-argument overload, shareContent here is plain share text, not the
            // per-platform JSON; optString yields an empty string for any missing key.
            shareEntity.setShareText(json.optString("shareContent"));
            shareEntity.setShareTitle(json.optString("shareTitle"));
            shareEntity.setShareImgUrl(json.optString("shareImage"));
            shareEntity.setShareUrl(json.optString("shareUrl"));
            share(shareEntity);
        } catch (Exception e) {
            ToastUtil.show(activity, "分享信息错误");
        }
    }

    /** 在主线程弹出分享面板，成功后回调网页 */
    private void share(final ShareEntity shareEntity) {
        // JavascriptInterface calls arrive on a WebView background thread, so the panel must be
        // shown via runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The success callback is armed before the panel opens, so it is in place when a
                // share completes.
                callback.buildShareText();
                callback.share(shareEntity);
            }
        });
    }
}
