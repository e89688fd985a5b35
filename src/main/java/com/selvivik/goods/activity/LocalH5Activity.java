package com.selvivik.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.bean.HtmlPageEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.goods.share.BaseShareActivity;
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
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.UrlUtils;
import com.selvivik.util.ZipUtil;
import com.selvivik.widget.LoadingDialog;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipException;

import org.json.JSONObject;

/**
 * Every toShare bridge method ends in toGoodsShare from the BaseShareActivity parent; the return
 * view's clicks are handled here through OnClickListener.
 */
@Instrumented
public class LocalH5Activity extends BaseShareActivity implements View.OnClickListener {
    /**
     * Found in initViews; the JS bridge, the share runnables and both back handlers all work
     * through this one view.
     */
    WebView webView;
    /**
     * Created only when still null, so calling initViews again keeps the same dialog instance.
     */
    LoadingDialog loadingDialog;
    TextView titleView;
    /**
     * Assigned in initListeners, which onCreate runs before loadPage, the first reader of these
     * preferences.
     */
    SharedPreferences prefs;
    /**
     * Read from the intent in onCreate and appended to the preference keys, e.g. channel "7" reads
     * "h5_page_path-7" and "h5_page_id-7".
     */
    String channelId;
    HtmlPageEntity pageEntity;

    /**
     * Directory of the saved page, refreshed on every loadPage; its index.html is the entry file.
     */
    String pagePath;
    // 登录或积分页返回后置为true，此后返回键直接关闭页面
    private boolean needReload = false;

    private void initViews() {
        webView = (WebView) findViewById(R.id.local_h5_webview);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(LocalH5Activity.this);
        }
    }

    private void initListeners() {
        findViewById(R.id.view_return).setOnClickListener(this);
        // Long presses on the page go to WebLongClickListener, which receives this activity.
        webView.setOnLongClickListener(new WebLongClickListener(this));
        // The preferences are fetched here rather than in initViews, so initListeners must run
        // before loadPage.
        prefs = PrefsUtil.getPreferences(this, "Local_H5_page_name");
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled", "addJavascriptInterface"})
    private void initWebSettings() {
        // 不支持缩放
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom is refused, while built-in zoom stays enabled; from API 11 on, its on-screen
        // buttons are hidden.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11)
            webView.getSettings().setDisplayZoomControls(false);
        // The page is laid out at its declared viewport width and then scaled down to fit the
        // screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache lives in the application's cache directory, alongside DOM storage, so page
        // scripts can keep data between loads.
        String appCacheDir = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // The bridge is exposed to page script as window.android; only methods annotated with
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new AndroidJsInterface(), "android");
    }

    private void loadPage() {
        // 读取sp中的页面路径信息
        pagePath = prefs.getString("h5_page_path-" + channelId, null);
        File f = new File(pagePath + "/index.html");
        // Without network, only files already on disk can be shown.
        if (!NetworkUtil.isNetworkAvailable(this)) {// 没有网络，加载本地缓存文件
            File defaultFile = new File(getFilesDir() + "/html/default/sigin/index.html");
            // A page id of 0, the default, means no page has been recorded for this channel yet,
            // so the bundled default page is used instead.
            int type = prefs.getInt("h5_page_id-" + channelId, 0);// 默认为0
            if (type == 0) {// 当给app首次存储页面路径没有数据，加载默认页面
                // The default page exists only after extractDefaultPage has unpacked it; otherwise
                // nothing is loaded.
                if (defaultFile.exists()) {
                    // The user parameters from getAppParams are appended as the query string, so
                    // the local page can read userId and userName.
                    String url = "file:///" + getFilesDir() + "/html/default/sigin/index.html?" + getAppParams();
                    // webView is declared as a WebView, so this check holds whenever it is
                    // non-null and the load goes through WebviewInstrumentation.loadUrl.
                    if (!(webView instanceof WebView)) {
                        webView.loadUrl(url);
                    } else {
                        WebviewInstrumentation.loadUrl(webView, url);
                    }
                }
            } else {
                // A saved page is shown only if its index.html still exists; otherwise the WebView
                // stays as it was.
                if (pagePath != null && f.exists()) {
                    // Re-reads the same key, with "" as the default; pagePath was already checked
                    // to be non-null, so the path matches pagePath.
                    String url = "file:///" + prefs.getString("h5_page_path-" + channelId, "") + "/index.html"
                            + "?" + getAppParams();
                    if (!(webView instanceof WebView)) {
                        webView.loadUrl(url);
                    } else {
                        WebviewInstrumentation.loadUrl(webView, url);
                    }
                }
            }

        } else {
            // With network, loading is delegated to the task, which receives this activity and a
            // single empty string as its parameter.
            final LoadLocalPageTask loadLocalPageTask = new LoadLocalPageTask(LocalH5Activity.this);
            String[] taskParams = {""};
            // The task goes through the instrumentation wrapper when it is an AsyncTask; otherwise
            // it executes directly.
            if (!(loadLocalPageTask instanceof AsyncTask)) {
                loadLocalPageTask.execute(taskParams);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) loadLocalPageTask, taskParams);
            }
        }
    }

    /**
     * 解压本地默认页面
     */
    final void extractDefaultPage() {
        // Any previous default tree is deleted first, so the unzip of the sigin.zip asset starts
        // from an empty directory.
        String path = getFilesDir() + "/html/default";
        LogUtil.e(tag, "本地:" + getFilesDir() + "/html/default");
        File file = new File(path);
        if (file.exists()) {
            ZipUtil.deleteFile(file);
        }

        try {
            ZipUtil.unzipAsset(LocalH5Activity.this, "sigin.zip", path);
            // The default_compress flag is written only after unzipAsset returns normally; any
            // exception skips it, leaving the flag unset.
            prefs.edit().putBoolean("default_compress", true).apply();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

    }

    /**
     * 拼接页面地址所需的用户参数
     */
    public String getAppParams() {
        // Parameters are built fresh on each call, so a reload after login carries the new user.
        LogUtil.e(tag, "getAppParams方法被调用");
        HashMap<String, String> params = new HashMap<String, String>();
        // The user fields are added only when logged in with a current user; otherwise buildParams
        // receives an empty map.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            params.put("userId", Huimai365Application.currentUser.getUserId());
            params.put("userName", Huimai365Application.currentUser.userName);
        }
        return UrlUtils.buildParams(params);
    }

    /**
     * The WebView calls these methods on a background bridge thread, which is why the share
     * methods move their work onto the UI thread with webView.post.
     */
    public class AndroidJsInterface {
        @Override
        @JavascriptInterface
        public String toString() {
            return "androidJsInterface";
        }

        @JavascriptInterface
        public void Log(String msg) {
            // Lets page script write to the app log under the "Loacl" tag.
            LogUtil.e("Loacl", msg);
        }

        @JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(LocalH5Activity.this, message, Toast.LENGTH_SHORT).show();
        }

        //跳转到所有限时抢购频道页面
        @JavascriptInterface
        public void toSeckillChannel() {
            Intent intent = new Intent(LocalH5Activity.this, SeckillChannelActivity.class);
            startActivity(intent);
        }

        //跳转到特购会
        @JavascriptInterface
        public void toTehuimaiDetail(String goodsId, String marketPrice, String ugoPrice, String discountPrice, String discountNew, String programId, int goodsStatus) {
            // Like the other account-bound entries, this one shows a message and stops when not
            // logged in.
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            // All six strings are required; goodsStatus is an int and is passed as given.
            if (StringUtil.isEmpty(goodsId)
                    || StringUtil.isEmpty(marketPrice)
                    || StringUtil.isEmpty(ugoPrice)
                    || StringUtil.isEmpty(discountPrice)
                    || StringUtil.isEmpty(discountNew)
                    || StringUtil.isEmpty(programId)) {
                showMessage("缺少必要的参数，请稍后再试");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, TehuimaiDetailActivity.class);
            TehuimaiGoodsEntity goodsEntity = new TehuimaiGoodsEntity();
            goodsEntity.setGoodsId(goodsId);
            goodsEntity.setMarketPrice(marketPrice);
            goodsEntity.setUgoPrice(ugoPrice);
            goodsEntity.setDiscountNew(discountNew);
            goodsEntity.setDiscountPrice(discountPrice);
            goodsEntity.setProgramId(programId);
            goodsEntity.setGoodsStatus(goodsStatus);
            // The whole entity travels as the single "goodsInfo" extra, not as separate fields.
            intent.putExtra("goodsInfo", goodsEntity);
            startActivity(intent);
        }

        // 跳转到限时抢购详情页面

        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seoActType) {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            // Four strings must be non-empty; seoActType is forwarded unchecked.
            if (StringUtil.isEmpty(goodsId)
                    || StringUtil.isEmpty(seckillPrice)
                    || StringUtil.isEmpty(ugoPrice)
                    || StringUtil.isEmpty(aid)) {
                showMessage("缺少必要的参数，请稍后再试");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, SeckillDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("seckillPrice", seckillPrice);
            intent.putExtra("seoActType", seoActType);
            intent.putExtra("ugoPrice", ugoPrice);
            intent.putExtra("aid", aid);
            startActivity(intent);
        }

        // 跳转到限时抢购详情页面
        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice, String aid, int seoActType, String title) {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            if (StringUtil.isEmpty(goodsId)
                    || StringUtil.isEmpty(seckillPrice)
                    || StringUtil.isEmpty(ugoPrice)
                    || StringUtil.isEmpty(aid)) {
                showMessage("缺少必要的参数，请稍后再试");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, SeckillDetailActivity.class);
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("seckillPrice", seckillPrice);
            intent.putExtra("seoActType", seoActType);
            intent.putExtra("ugoPrice", ugoPrice);
            intent.putExtra("aid", aid);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toShare(String shareContent, String shareUrl) {
            final ShareEntity shareEntity = new ShareEntity();
            shareEntity.setShareUrl(StringUtil.isEmpty(shareUrl) ? "" : shareUrl);
            shareEntity.setShareText(StringUtil.isEmpty(shareContent) ? "" : shareContent);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    toGoodsShare(shareEntity);
                }
            });
        }

        //三个分享参数

        @JavascriptInterface
        public void toShare(final String contentInfoJson, String shareTitle, String shareImg, String shareUrl) {
            final ShareEntity shareEntity = new ShareEntity();
            if (!StringUtil.isEmpty(contentInfoJson)) {
                final ShareContentEntity shareContentEntity = JsonValueUtil.fromJson(contentInfoJson, ShareContentEntity.class);
                shareEntity.setShareContentEntity(shareContentEntity);
            }
            shareEntity.setShareTitle(shareTitle);
            shareEntity.setShareImgUrl(shareImg);
            shareEntity.setShareUrl(shareUrl);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    toGoodsShare(shareEntity);
                }
            });
        }

        @JavascriptInterface
        public void toShare() {
            final ShareEntity shareEntity = new ShareEntity();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    shareEntity.setShareUrl(webView.getUrl());
                    shareEntity.setShareText(webView.getTitle());
                    toGoodsShare(shareEntity);
                }
            });

        }

        @JavascriptInterface
        public void toShare(String infoJson) {
            if (StringUtil.isEmpty(infoJson)) {
                return;
            }
            final ShareEntity shareEntity = new ShareEntity();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(URLDecoder.decode(infoJson, "UTF-8"));
                String shareContent = jsonObject.optString("shareContent");
                // optString returns "" for a missing key, so absent fields stay unset on the
                // entity.
                if (!StringUtil.isEmpty(shareContent)) {
                    shareEntity.setShareText(shareContent);
                }
                String shareTitle = jsonObject.optString("shareTitle");
                if (!StringUtil.isEmpty(shareTitle)) {
                    shareEntity.setShareTitle(shareTitle);
                }
                String shareImage = jsonObject.optString("shareImage");
                if (!StringUtil.isEmpty(shareImage)) {
                    shareEntity.setShareImgUrl(shareImage);
                }
                String shareUrl = jsonObject.optString("shareUrl");
                if (!StringUtil.isEmpty(shareUrl)) {
                    shareEntity.setShareUrl(shareUrl);
                }
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        toGoodsShare(shareEntity);
                    }
                });
            } catch (Exception e) {
                showErrorMessage("分享信息错误");
            }
        }

        // 跳转到订单列表
        @JavascriptInterface
        public void toUserCenterOrderList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, SubmittedOrderListActivity.class);
            // The flag is set before the list opens, so the list screen sees the refresh request
            // when it starts.
            AppConstants.needRefreshOrderList = true;
            startActivity(intent);
        }

        @JavascriptInterface
        public void requestData(String json) {
            try {
                // 携带业务参数
                HashMap<String, String> businessParams = jsonToMap(json);
                // Both values fall back to "" when absent from baiduPrefs.
                businessParams.put("bdUserId", Huimai365Application.baiduPrefs.getString("userid", ""));
                businessParams.put("bdChannelId", Huimai365Application.baiduPrefs.getString("channelId", ""));
                // HashMap.put replaces existing entries, so these user fields overwrite any userId
                // or userName the page supplied.
                if (isLoggedIn()) {
                    businessParams.put("userId", Huimai365Application.currentUser.getUserId());
                    businessParams.put("userName", Huimai365Application.currentUser.getUserName());
                }
                jsRequestData(businessParams, getJsCallBackMethod(json), getInterfaceName(json), getJaveScriptRequestType(json));
                LogUtil.debug(tag, json.toString());
            } catch (Exception e) {
            }
        }

        //获取string方法
        @JavascriptInterface
        public String getInterfaceName(String json) {
            // Falls back to "" when the JSON is invalid or lacks the key.
            String interfaceName = "";
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                interfaceName = jsonObject.getString("interfaceName");
            } catch (Exception e) {
            }
            return interfaceName;
        }

        @JavascriptInterface
        public String getJaveScriptRequestType(String json) {
            // Falls back to "GET" when the key is missing or the JSON cannot be parsed.
            String requestType = "GET";
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                requestType = jsonObject.getString("requestType");
            } catch (Exception e) {
            }
            return requestType;
        }


        @JavascriptInterface
        public String getJsCallBackMethod(String json) {
            // Falls back to "error", so the request task always has a callback name to call.
            String callBackMethod = "error";
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                callBackMethod = jsonObject.getString("callBackMethod");
            } catch (Exception e) {
            }
            return callBackMethod;
        }


        @JavascriptInterface
        public void getRequestSignatureParams(String json) {
            try {
                // 业务参数
                HashMap<String, String> businessParams = jsonToMap(json);
                businessParams.put("bdUserId", Huimai365Application.baiduPrefs.getString("userid", ""));
                businessParams.put("bdChannelId", Huimai365Application.baiduPrefs.getString("channelId", ""));
                if (isLoggedIn()) {
                    businessParams.put("userId", Huimai365Application.currentUser.getUserId());
                    businessParams.put("userName", Huimai365Application.currentUser.getUserName());
                }
                String signatureParams = UrlUtils.buildParams(businessParams);
                LogUtil.debug(tag, signatureParams);
                final String finalSignatureParams = signatureParams;
                webView.post(new SignatureCallbackRunnable(LocalH5Activity.this, json, finalSignatureParams));
                LogUtil.debug(tag, json.toString());
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public HashMap<String, String> jsonToMap(String json) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                // 通过迭代器遍历Json对象
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    // 迭代器的每个元素
                    String key = iterator.next();
                    if (!"callBackMethod".equals(key) && !"requestType".equals(key) && !"interfaceName".equals(key)) {
                        String value = jsonObject.getString(key);
                        params.put(key, value);
                    }
                }
            } catch (Exception e) {
            }
            LogUtil.debug(tag, params.toString());
            return params;

        }


        @JavascriptInterface
        public void jsRequestData(HashMap<String, String> businessParams, String callBackMethod, String interfaceName, String requestType) {
            JsDataRequestTask jsDataRequestTask = new JsDataRequestTask(LocalH5Activity.this, callBackMethod, requestType, interfaceName, businessParams);
            jsDataRequestTask.executeTask(new Map[]{businessParams});
        }

        @JavascriptInterface
        public void toBrandList(String brandId, String brandTitle) {
            Intent intent = new Intent(LocalH5Activity.this, BrandGoodsActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandTitle", brandTitle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toLogin() {
            // Request code 2; onActivityResult reloads the page only when login returns RESULT_OK.
            final Intent intent = new Intent(LocalH5Activity.this, UserLoginActivity.class);
            intent.putExtra("fromActivity", LocalH5Activity.class.getName());
            startActivityForResult(intent, 2);
        }

        //跳转到我的账户
        @JavascriptInterface
        public void toMyAccount() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserAccountCenterActivity.class);
            // The caller name passed is SeoWebActivity, not this class.
            intent.putExtra("fromActivity", SeoWebActivity.class.getName());
            startActivity(intent);
        }

        // 跳转到收货地址列表
        @JavascriptInterface
        public void toAddressList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserAccountAddressActivity.class);
            startActivity(intent);
        }

        // 跳转到奖励优惠券
        @JavascriptInterface
        public void toCouponsList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterCouponsActivity.class);
            startActivity(intent);
        }

        // 打开网页页面
        @JavascriptInterface
        public void toSeoWebChannel(String url) {
            Intent intent = new Intent(LocalH5Activity.this, SeoWebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        // 跳转到邀请好友页面
        @JavascriptInterface
        public void toInviteFriendsDetail() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterInviteActivity.class);
            startActivity(intent);
        }

        // 跳转到好友列表
        @JavascriptInterface
        public void toInviteFriendsList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterInviteFriendsDetail.class);
            startActivity(intent);
        }

        // 跳转到积分
        @JavascriptInterface
        public void toMyScoreList() {
            // Request code 1; onActivityResult reloads the page whatever the result, and no login
            // check is done first.
            final Intent intent = new Intent(LocalH5Activity.this, UserCenterIntegralActivity.class);
            startActivityForResult(intent, 1);
        }

        // 跳转到我的
        @JavascriptInterface
        public void toUserCenter() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.location_type = 1;// 首页主页面
            notifyInfo.subLocation_type = 5;// 我的子页面
            NotifyNavigator.navigate(LocalH5Activity.this, notifyInfo);
        }

        // 跳转到TV列表页面
        @JavascriptInterface
        public void toTVListChannel() {

            Intent intent = new Intent(LocalH5Activity.this, TVListActivity.class);
            startActivity(intent);
        }

        // 跳转到播放页面
        @JavascriptInterface
        public void toPlayerChannel(String goodsId) {

            Intent intent = new Intent(LocalH5Activity.this, BPlayerActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }

        // 跳转到首页的指定子页面
        @JavascriptInterface
        public void toMainChannel(int subLocation_type) {
            // The page chooses the sub-page; the value is passed to NotifyNavigator unchecked.
            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.location_type = 1;// 首页主页面
            notifyInfo.subLocation_type = subLocation_type;// 子页面
            NotifyNavigator.navigate(LocalH5Activity.this, notifyInfo);

        }

        /**
         * Both goods entry points end in the same GoodsNavigator call.
         */
        @JavascriptInterface
        public void toOverseasProdDetail(String goodsId) {
            GoodsNavigator.toGoodsDetail(LocalH5Activity.this, goodsId);
        }

        @JavascriptInterface
        public void toProdDetail(String goodsId) {
            GoodsNavigator.toGoodsDetail(LocalH5Activity.this, goodsId);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the whole switch so the event tracer records each click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.view_return:// 返回键
                // Once needReload is set, the history is ignored and the activity closes, since
                // the reloaded page's history would lead back to the pre-login state.
                if (webView.canGoBack() && !needReload) {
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
        setContentView(R.layout.local_h5_activity);
        initViews();
        initListeners();
        initWebSettings();
        channelId = getIntent().getStringExtra("channelId");
        if (channelId == null || channelId.equals("")) {
            showPageError("页面错误");
        } else {
            loadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press acts; auto-repeats from a held key are consumed without doing
        // anything.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (webView.canGoBack() && !needReload) {
                webView.goBack();
            } else {
                finish();
            }
        }
        // Returns true for every back key, so the default back handling never runs; other keys go
        // to the parent.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("www", "BI统计签到有礼");
        // Runs on every resume, so returning from any opened screen logs another page view.
        PageTracker.trackPage(this, "sign", "other_page", "签到有礼", "sign", null, BuyFromUtil.getBuyFrom(this));
    }

    //返回结果值，重新刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (points) and 2 (login) come from the bridge methods toMyScoreList and
        // toLogin.
        switch (requestCode) {
            case 1:
                // needReload is set before loading, so a later back press closes the activity
                // instead of stepping back through history.
                needReload = true;
                loadPage();
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    needReload = true;
                    loadPage();
                }
            default:
                break;
        }
    }
}
