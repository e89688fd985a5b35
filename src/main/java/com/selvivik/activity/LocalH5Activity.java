/*
 * Shows a per-channel HTML page stored on the device inside a WebView, and gives that page a
 * JavaScript bridge named "android" for data requests, sharing and opening other screens. onCreate
 * sets up views, listeners and WebView settings, then reads channelId and calls loadPage. loadPage
 * chooses between a directory saved in preferences under channel-keyed entries and a default page
 * unpacked from the "sigin.zip" asset. Bridge data requests get push and login fields added, go
 * out through ApiClient, and their answers come back by calling a JavaScript function the page
 * names. Coming back from the score screen (request 1) or from a successful login (request 2)
 * reloads the page and sets refreshOnBack.
 */
package com.selvivik.activity;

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
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.analytics.EventTracker;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.HtmlPageEntity;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.player.PlayerActivity;
import com.selvivik.share.BaseShareActivity;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.util.UrlBuilder;
import com.selvivik.util.ZipUtils;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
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
 * Handles the top-bar return button through onClick. Sharing from the bridge goes through the
 * inherited share method of BaseShareActivity.
 */
public class LocalH5Activity extends BaseShareActivity implements View.OnClickListener {
    // 页面实体类
    HtmlPageEntity pageEntity;
    /**
     * The one WebView used for page loading, bridge callbacks and back navigation; it is assigned
     * in initViews, so onCreate must call initViews before anything else touches it.
     */
    WebView webView;
    private TextView titleView;
    /**
     * Set in initListeners; it stores "h5_page_path-<channelId>", the directory of a saved page,
     * and "h5_page_id-<channelId>", where 0 or no entry means no saved page id is recorded for
     * that channel.
     */
    SharedPreferences prefs;
    /**
     * Taken from the launching intent in onCreate and used as the suffix of both preference
     * entries; when it is null or empty no page is loaded.
     */
    String channelId;
    /**
     * 加载动画框
     */
    LoadingDialog loadingDialog;
    
    /**
     * Starts false and is set to true only in onActivityResult; nothing shown sets it back. While
     * it is true, both back handlers finish the activity instead of stepping back in web history.
     */
    private boolean refreshOnBack = false;
    

    /**
     * The loading dialog is created only when absent, so calling this again keeps the same dialog
     * instance.
     */
    private void initViews() {
        webView = (WebView)findViewById(R.id.local_h5_webview);
        titleView = (TextView)findViewById(R.id.tv_title);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
    }

    /**
     * Must run before loadPage, because this is where prefs is assigned and loadPage reads it
     * straight away.
     */
    private void initListeners() {
        findViewById(R.id.view_return).setOnClickListener(this);
        // 设置长按屏蔽
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                // Returning true consumes the long press, so the WebView never starts its default
                // long-press handling such as text selection.
                return true;
            }
        });
        prefs = PreferenceUtils.getSharedPreferences(this, "Local_H5_page_name");
    }

    @SuppressLint("NewApi")
	private void initWebView() {
        // 设置支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 不支持WebView缩放
        webView.getSettings().setSupportZoom(false);
        // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API level 11, so older devices skip it and keep
        // the default zoom control display.
        if (Build.VERSION.SDK_INT >= 11) {
            // 仅支持双指缩放，隐藏缩放控件
            webView.getSettings().setDisplayZoomControls(false);
        }
        // 适应手机屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // web页内容缓存
        webView.getSettings().setDomStorageEnabled(true);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // Page loading goes through this client: it sets the title when a page finishes and sends
        // navigation either to this WebView or to other screens.
        webView.setWebViewClient(new WebViewClient() {
            // 页面加载完成,页面标题也出来了
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.info(tag + " - onPageFinished", url);
                String title = view.getTitle();
                // A page with no title clears the bar, so the title of a page shown earlier does
                // not stay visible.
                if (StringUtils.isEmpty(title)) {
                    titleView.setText("");
                } else {
                    titleView.setText(title);
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            };

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
                // The error details go only to the log; super then applies the WebView's default
                // error handling and nothing is shown to the user.
                String errorMsg = "\n" + "errorCode-- " + errorCode + "\n" + "description-- "
                        + description + "\n" + "failingUrl-- " + failingUrl;
                LogUtils.info(tag + " - onReceivedError", errorMsg);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(tag + " - shouldOverrideUrlLoading", url);
                if (url.regionMatches(true, 0, "file:", 0, 5)) {
                    view.loadUrl(url);
                } else if (!url.startsWith("tel")) {
                    Intent intent = new Intent(LocalH5Activity.this, SeoWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        // The page calls the bridge as window.android.<method>. Only methods marked
        // @JavascriptInterface can be called from the page on API 17 and above.
        webView.addJavascriptInterface(new JsBridge(), "android");
    }

    /**
     * Decides what to show. Offline with a recorded id of 0, it loads the default page, unpacking
     * it first if its index.html is missing. Offline with a nonzero id, it loads the saved page
     * only if that page exists. Online, it checks whether the file exists on a background thread.
     * With id 0, it loads the saved page if present, and otherwise unpacks and loads the default.
     * With a nonzero id, it loads only the saved page. Every load adds the getAppParams query
     * string after "index.html?".
     */
    private void loadPage() {
        String h5_path = prefs.getString("h5_page_path-" + channelId, null);
        final File file = new File(h5_path + "/index.html");
        if (!ApiClient.isNetworkAvailable(LocalH5Activity.this)) {
            // This is where the default page is expected once extractDefaultPage has unpacked the
            // asset under files/html/default.
            File f = new File(getFilesDir() + "/html/" + "default/sigin" + "/index.html");
            int id = prefs.getInt("h5_page_id-" + channelId, 0);
            if (id == 0) {
                if (!f.exists()) {
                    extractDefaultPage();
                }
                // The second exists check is needed because extraction can fail quietly, leaving
                // no file and nothing to load.
                if (f != null && f.exists()) {
                    webView.loadUrl("file:///" + getFilesDir() + "/html/" + "default/sigin"
                            + "/index.html?" +getAppParams());
                }
            } else {
                // If there is a nonzero id but the saved directory is missing, nothing is loaded
                // and the WebView stays blank.
                if (h5_path != null && file != null && file.exists()) {
                    webView.loadUrl("file:///" + prefs.getString("h5_page_path-" + channelId, "") + "/index.html?" +getAppParams());
                }
            }
        } else {
            // doInBackground only runs File.exists off the main thread. onPostExecute runs on the
            // main thread, which is where the loadUrl calls must happen.
            AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(String... params) {
                    if (file.exists()) {
                        return true;
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // The id is read again at this point rather than taken from earlier, so a
                    // value written while the check was running is seen.
                    if (prefs.getInt("h5_page_id-" + channelId, 0) == 0) {
                        if (result) {
                            webView.loadUrl("file:///"
                                    + prefs.getString("h5_page_path-" + channelId, "")
                                    + "/index.html?" + getAppParams());
                        } else {
                            // Extraction here runs on the main thread and finishes before the
                            // following loadUrl. The default page is loaded whether or not
                            // extraction worked.
                            extractDefaultPage();
                            webView.loadUrl("file:///" + getFilesDir() + "/html/" + "default/sigin"
                                    + "/index.html?" + getAppParams());
                        }
                    } else {
                        // When there is a saved id but no file, no page is loaded in the online
                        // path either.
                        if (result) {
                            webView.loadUrl("file:///"
                                    + prefs.getString("h5_page_path-" + channelId, "")
                                    + "/index.html?" + getAppParams());
                        }
                    }
                }
            };
            // The task ignores its argument, so a single empty string is passed only to fill the
            // varargs.
            String[] params = {""};
            // The task is started through the instrumentation helper rather than by calling
            // task.execute directly.
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

    /**
     * 解压默认签到页面资源
     */
    final void extractDefaultPage() {
        // Deletes any existing html/default tree, then unpacks "sigin.zip" from assets into it.
        // The "default_compress" flag is written as true only when unzipping returns without an
        // exception. Every failure is only printed, so callers must check that the file exists
        // afterwards.
        String path = getFilesDir() + "/html/default";
        LogUtils.error(tag, "本地:" + getFilesDir() + "/html/default");
        File f = new File(path);
        // 删除已有的默认页目录
        if (f.exists())
            ZipUtils.deleteDir(f);

        try {
            ZipUtils.unzipAsset(LocalH5Activity.this, "sigin.zip", path);
            // commit writes synchronously and finishes before the method returns.
            prefs.edit().putBoolean("default_compress", true).commit();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取app层传递的参数
     */
    public String getAppParams() {
        // Builds the query string added to every local page load. userId and userName are put in
        // only when the application reports a login and has a current user; otherwise UrlBuilder
        // gets an empty map. For user id "7" and name "u1", the map {userId=7, userName=u1} is
        // passed on. HashMap iteration order is not fixed, so the order of keys in the string is
        // not guaranteed.
        LogUtils.error(tag, "getAppParams方法被调用");
        HashMap<String, String> params = new HashMap<String, String>();
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            params.put("userId", Huimai365Application.currentUser.getUserId());
            params.put("userName", Huimai365Application.currentUser.userName);
        }

        return UrlBuilder.buildParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from toMyScoreList and reloads whatever the result is. Code 2 comes
        // from toLogin and reloads only on RESULT_OK, so a cancelled login leaves the page and
        // back behaviour unchanged. Both reloads also set refreshOnBack.
        switch (requestCode) {
            // 当从积分中心，跳到当前页面，回退时，web页重新刷新
            case 1:
                refreshOnBack = true;
                loadPage();
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    refreshOnBack = true;
                    loadPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.view_return:
                // Uses the same rule as the back key: step back in web history while that is
                // possible and no reload has happened, and otherwise close the screen.
                if (webView.canGoBack() && !refreshOnBack) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initViews gives webView, initListeners gives prefs, and initWebView
        // attaches the client and the bridge, and loadPage needs all three.
        setContentView(R.layout.local_h5_activity);
        initViews();
        initListeners();
        initWebView();
        channelId = getIntent().getStringExtra("channelId");
        // Without a channel id, the preference entries cannot be formed, so an error is shown and
        // loadPage is skipped.
        if (channelId == null || channelId.equals("")) {
            showError("页面错误");
        } else {
            loadPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled (repeat count 0), so holding the key does not pop
        // several history entries.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack() && !refreshOnBack) {
                webView.goBack();
            } else {
                finish();
            }
        }
        // Back is always consumed, repeats included, so the superclass never gets it. Every other
        // key goes to super.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackPage(this, "sign", "order_page", "签到有礼", "sign", null, DeviceUtils.getDeviceInfo(this));
    }

    /**
     * Methods called from JavaScript run on a WebView background thread, not the main thread. That
     * is why every method here that touches webView or needs a page property does so inside
     * webView.post.
     */
    public class JsBridge {
        
        @JavascriptInterface
        public void Log(String data) {
            LogUtils.error("Loacl",data);
        }

        /**
         * Gives "" when the JSON does not parse or has no "interfaceName" key, because the
         * exception is caught and the starting value is returned.
         */
        public String getInterfaceName(String json){
            String interfaceName = "";
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                interfaceName = obj.getString("interfaceName");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return interfaceName;
        }
        
        /**
         * Defaults to "GET" when "requestType" is missing or the JSON is invalid. jsRequestData
         * sends anything other than exactly "GET" as a POST, so "get" in lower case becomes a
         * POST.
         */
        public String getJaveScriptRequestType(String json){
            String requestType = "GET";
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                requestType = obj.getString("requestType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return requestType;
        }
        
        public String getJsCallBackMethod(String json){
            // Defaults to "error", so a request without "callBackMethod" calls a JavaScript
            // function named error.
            String callBackMethod = "error";
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                callBackMethod = obj.getString("callBackMethod");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return callBackMethod;
        }
        
        @JavascriptInterface
        public void getRequestSignatureParams(final String jsonParams){
            try {
                HashMap<String, String> params = jsonToMap(jsonParams);
                //百度推送的user 账户
                params.put("bdUserId",Huimai365Application.pushPrefs.getString("userid", ""));
                params.put("bdChannelId",Huimai365Application.pushPrefs.getString("channelId", ""));
                //获取用户信息
                if (isLoggedIn()) {
                    // The user fields are put in after the page's own keys, so a logged-in user's
                    // id and name replace any userId or userName the page sent.
                    params.put("userId", Huimai365Application.currentUser.getUserId());
                    params.put("userName", Huimai365Application.currentUser.getUserName());
                }
                
                final String paramsStr = UrlBuilder.buildParams(params);
                LogUtils.debug(tag, paramsStr);
                webView.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        // Posted to the main thread because this method is called on the bridge
                        // thread. The callback name is read again from the original JSON.
                        webView.loadUrl("javascript:" + getJsCallBackMethod(jsonParams) + "('" +paramsStr+ "')");
                    }
                });
                
                LogUtils.debug(tag, jsonParams.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Sends one request through BaseAsyncTask and passes the response to the JavaScript
         * function named by callBackMethod. The params map is captured by the task, and
         * execute(params) is called only to start it.
         */
        public void jsRequestData(final HashMap<String, String> params,
                final String callBackMethod,final String interfaceName,final String requestType) {
            new BaseAsyncTask() {
                @Override
                protected void showResult(String result) {
                    if (result != null) {
                        // The text must fit inside a single-quoted JavaScript literal, so
                        // backslashes are escaped first; doing them later would double the escapes
                        // added for quotes and line breaks. For example, it's becomes it\'s and a
                        // line break becomes \n.
                        result = result.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        webView.loadUrl("javascript:" + callBackMethod + "('" + result + "')");
                    }
                }

                @Override
                protected String requestData(Map<String, String>... arg0) {
                    String result = "";
                    // The comparison is case-sensitive: only exactly "GET" uses doGet, and any
                    // other value uses doPost.
                    if ("GET".equals(requestType)) {
                        result = ApiClient.doGet(interfaceName, params);
                    }else {
                        result = ApiClient.doPost(interfaceName, params);
                    }
                    LogUtils.debug(tag, result);
                    // A null response becomes "", so when the task passes that on, the callback is
                    // still called, with ''.
                    return result == null ? "" : result;
                }
            }.execute(params);
        }
        
        /**
         * Copies every top-level key except the three control keys callBackMethod, requestType and
         * interfaceName, and converts each value to a string with getString. For
         * {"pageNo":1,"requestType":"POST"} the result is {pageNo="1"}. If parsing fails, the
         * entries collected so far, possibly none, are still returned.
         */
        public HashMap<String, String> jsonToMap(String json) {
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                Iterator<String> loop = obj.keys();
                while (loop.hasNext()) {
                    String key = loop.next();
                    if (!"callBackMethod".equals(key) && !"requestType".equals(key) && !"interfaceName".equals(key)) {
                        params.put(key, obj.getString(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.debug(tag, params.toString());
            return params;
        }
        
        /*
         * json结构如下 如:JSONOBJECT---》{"subLocation_type":"2","interfaceName":"hisHomeGoodsByPageAndColumnId",
         * "type":"0","pageCount":"20","columnId":"79c91b0cdd7be82b8e9ea216f0c5bac8",
         * "pageNo":"1","userId":"USER_ID","callBackMethod"
         * :"getGoodsListData","requestType":"POST","channelId":"25" }
         * 
         */
        @JavascriptInterface
        public void requestData(final String json) {
            // The request flow: parameters from jsonToMap, plus the push ids (empty when not
            // stored), plus the user fields when logged in, which replace any page-supplied userId
            // such as the "USER_ID" shown above. It then starts the asynchronous request with the
            // callback, interface and method read from the same JSON.
            try {
                
                HashMap<String, String> params = jsonToMap(json);
                //百度推送的user 账户
                params.put("bdUserId",Huimai365Application.pushPrefs.getString("userid", ""));
                params.put("bdChannelId",Huimai365Application.pushPrefs.getString("channelId", ""));
                //获取用户信息
                if (isLoggedIn()) {
                    params.put("userId", Huimai365Application.currentUser.getUserId());
                    params.put("userName", Huimai365Application.currentUser.getUserName());
                }
                
                jsRequestData(params, getJsCallBackMethod(json), getInterfaceName(json), getJaveScriptRequestType(json));
                LogUtils.debug(tag, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 海购商品详情
         * 
         * @param goodsId 商品goodsId
         */
        @JavascriptInterface
        public void toOverseasProdDetail(String goodsId) {
            // Only the goods id is set on the summary object; the detail screen gets no other
            // field from this call.
            GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
            goodsSummaryInfo.setGoodsId(goodsId);
            Intent intent = new Intent(LocalH5Activity.this, OverseasProductDetailActivity.class);
            intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
            startActivity(intent);
        }

        /**
         * 主频道
         */
        @JavascriptInterface
        public void toMainChannel(int subLocation_type) {
            // Location type 1 with the page's sub-type is passed to NotifyNavigator, which chooses
            // the screen to open.
            NotifyInfo info = new NotifyInfo();
            info.location_type = 1;
            info.subLocation_type = subLocation_type;
            NotifyNavigator.navigate(LocalH5Activity.this, info);
        }

        /**
         * 商品列表
         * 
         * @param brandId 品牌id
         */
        @JavascriptInterface
        public void toBrandList(String brandId, String brandTitle) {
            Intent intent = new Intent(LocalH5Activity.this, BrandGoodsActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandTitle", brandTitle);
            startActivity(intent);
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void toShare() {
            // The URL and title are read inside the posted Runnable because WebView getters must
            // be called on the main thread, not the bridge thread.
            final ShareEntity shareEntity = new ShareEntity();
            webView.post(new Runnable() {

                @Override
                public void run() {
                    shareEntity.setShareUrl(webView.getUrl());
                    shareEntity.setShareText(webView.getTitle());
                    share(webView, shareEntity);
                }
            });
        }

        /**
         * 
         * @param params json字符串
         *        {"shareContent":"内容","shareTitle":"标题","shareImage":"图片地址"
         *        ,"shareUrl":"链接"}
         */
        @JavascriptInterface
        public void toShare(String params) {
            // Does nothing for empty input. Otherwise the text is URL-decoded as UTF-8 and parsed
            // as JSON, and only non-empty fields are copied, so absent keys keep ShareEntity's
            // defaults. A decoding or parsing failure shows an error message instead of sharing.
            if (!StringUtils.isEmpty(params)) {
                final ShareEntity shareEntity = new ShareEntity();
                try {
                    String json = URLDecoder.decode(params, "UTF-8");
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                    String text = jsonObject.optString("shareContent");
                    if (!StringUtils.isEmpty(text)) {
                        shareEntity.setShareText(text);
                    }
                    String title = jsonObject.optString("shareTitle");
                    if (!StringUtils.isEmpty(title)) {
                        shareEntity.setShareTitle(title);
                    }
                    String imgUrl = jsonObject.optString("shareImage");
                    if (!StringUtils.isEmpty(imgUrl)) {
                        shareEntity.setShareImgUrl(imgUrl);
                    }
                    String url = jsonObject.optString("shareUrl");
                    if (!StringUtils.isEmpty(url)) {
                        shareEntity.setShareUrl(url);
                    }
                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            share(webView, shareEntity);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showShareError("分享信息错误");
                }
            }
        }

        /**
         * 分享
         * 
         * @param shareText 分享内容
         * @param shareUrl 分享链接
         */
        @JavascriptInterface
        public void toShare(String shareText, String shareUrl) {
            final ShareEntity shareEntity = new ShareEntity();
            // Null or empty values are stored as "", never null.
            shareEntity.setShareUrl(StringUtils.isEmpty(shareUrl) ? "" : shareUrl);
            shareEntity.setShareText(StringUtils.isEmpty(shareText) ? "" : shareText);

            webView.post(new Runnable() {

                @Override
                public void run() {
                    share(webView, shareEntity);
                }
            });
        }

        /**
         * 分享
         * 
         * @param shareListTxt 分享内容json
         * @param shareTitle 分享标题
         * @param shareImgUrl 分享图片
         * @param shareUrl 分享链接
         */
        @JavascriptInterface
        public void toShare(String shareListTxt, String shareTitle,
                String shareImgUrl, String shareUrl) {
            final ShareEntity shareEntity = new ShareEntity();
            // The content JSON is parsed into a ShareContentEntity only when non-empty. Title,
            // image and URL are stored exactly as given, including null.
            if (!StringUtils.isEmpty(shareListTxt)) {
                ShareContentEntity shareContentEntity = JsonUtils.fromJson(shareListTxt,
                        ShareContentEntity.class);
                shareEntity.setShareContentEntity(shareContentEntity);
            }
            shareEntity.setShareTitle(shareTitle);
            shareEntity.setShareImgUrl(shareImgUrl);
            shareEntity.setShareUrl(shareUrl);

            webView.post(new Runnable() {

                @Override
                public void run() {
                    share(webView, shareEntity);
                }
            });
        }

        /**
         * 秒杀频道
         */
        @JavascriptInterface
        public void toSeckillChannel() {
            Intent intentSeckill = new Intent(LocalH5Activity.this, SeckillChannelActivity.class);
            startActivity(intentSeckill);
        }

        /**
         * 特惠秒杀详情
         * 
         * @param goodsId 秒杀商品goodsId
         * @param seckillPrice 秒杀商品秒杀价格
         * @param ugoPrice 秒杀商品优购价格
         * @param aid 秒杀商品活动id
         * @param seoActType 来源页类型
         */
        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice,
                String aid, int seoActType) {
            // The login check comes before parameter checks, so a logged-out call only shows the
            // login message. seoActType is an int and is not checked.
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(seckillPrice)
                    || StringUtils.isEmpty(ugoPrice) || StringUtils.isEmpty(aid)) {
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

        /**
         * 特惠秒杀详情
         * 
         * @param goodsId 秒杀商品goodsId
         * @param seckillPrice 秒杀商品秒杀价格
         * @param ugoPrice 秒杀商品优购价格
         * @param aid 秒杀商品活动id
         * @param seoActType 来源页类型
         * @param title 来源页标题
         */
        @JavascriptInterface
        public void toSeckillDetail(String goodsId, String seckillPrice, String ugoPrice,
                String aid, int seoActType, String title) {
            // Same checks and extras as the five-argument version, plus a title extra, which is
            // not checked and may be null.
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(seckillPrice)
                    || StringUtils.isEmpty(ugoPrice) || StringUtils.isEmpty(aid)) {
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

        /**
         * 播放频道
         * 
         * @param goodsId 商品goodsId
         */
        @JavascriptInterface
        public void toPlayerChannel(String goodsId) {
            Intent intent = new Intent(LocalH5Activity.this, PlayerActivity.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        }

        /**
         * 特惠迈商品详情
         * 
         * @param goodsId 特惠迈商品goodsId
         */
        @JavascriptInterface
        public void toTehuimaiDetail(String goodsId, String marketPrice, String ugoPrice,
                String discountPrice, String discountNew, String programId, int goodsStatus) {
            // All six string values must be non-empty. goodsStatus is an int and is passed on
            // without any check.
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            if (StringUtils.isEmpty(goodsId) || StringUtils.isEmpty(marketPrice) || StringUtils.isEmpty(ugoPrice)
                    || StringUtils.isEmpty(discountPrice) || StringUtils.isEmpty(discountNew)
                    || StringUtils.isEmpty(programId)) {
                showMessage("缺少必要的参数，请稍后再试");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, TehuimaiDetailActivity.class);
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
         * seo web页
         */
        @JavascriptInterface
        public void toSeoWebChannel(String url) {
        	// Opens the given URL in SeoWebActivity without any check, just as
        	// shouldOverrideUrlLoading does for non-file links.
        	Intent intent = new Intent(LocalH5Activity.this, SeoWebActivity.class);
            intent.putExtra("url", url);
        	startActivity(intent);
		}
        
        /**
         * 我的账户
         */
        @JavascriptInterface
        public void toMyAccount() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            // The fromActivity extra is the class name of SeoWebActivity, not of this activity.
            Intent intent = new Intent(LocalH5Activity.this, UserAccountCenterActivity.class);
            intent.putExtra("fromActivity", SeoWebActivity.class.getName());
            startActivity(intent);
        }

        /**
         * 我的积分
         */
        @JavascriptInterface
        public void toMyScoreList() {
            // No login check here. Request code 1 makes onActivityResult reload the page however
            // that screen finishes.
            Intent scoreI = new Intent(LocalH5Activity.this, UserCenterIntegralActivity.class);
            startActivityForResult(scoreI, 1);
        }

        /**
         * 优惠劵
         */
        @JavascriptInterface
        public void toCouponsList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterCouponsActivity.class);
            startActivity(intent);
        }

        /**
         * 邀请好友列表
         */
        @JavascriptInterface
        public void toInviteFriendsList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterInviteFriendsDetail.class);
            startActivity(intent);
        }

        /**
         * 邀请好友得现金券说明页
         */
        @JavascriptInterface
        public void toInviteFriendsDetail() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterInviteActivity.class);
            startActivity(intent);
        }

        /**
         * 查看收货地址
         */
        @JavascriptInterface
        public void toAddressList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserAccountAddressActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转登录页面
         */
        @JavascriptInterface
        public void toLogin() {
            // Request code 2 ties the result to onActivityResult, which reloads only when the
            // login screen returns RESULT_OK.
            Intent intent = new Intent(LocalH5Activity.this, UserLoginActivity.class);
            intent.putExtra("fromActivity", LocalH5Activity.class.getName());
            startActivityForResult(intent, 2);
        }

        @JavascriptInterface
        public void toTVListChannel() {
            Intent intent = new Intent(LocalH5Activity.this, TVListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showToast(String str) {
            Toast.makeText(LocalH5Activity.this, str, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void toUserCenter() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, UserCenterActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void toUserCenterOrderList() {
            if (!isLoggedIn()) {
                showMessage("您未登录，请先登录");
                return;
            }
            Intent intent = new Intent(LocalH5Activity.this, SubmittedOrderListActivity.class);
            // Sets a shared static flag before starting the order list so that code reading
            // Constants.isInAppJump can tell an in-app jump. Nothing shown here clears it.
            Constants.isInAppJump = true;// app内跳转
            startActivity(intent);
        }
    }
}
