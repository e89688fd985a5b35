/*
 * Shows the pickup coupon page by fetching the current user's account info from the
 * getNewUserBaseInfo API in a BaseAsyncTask and loading the URL carried in the returned bean into
 * a ProgressWebView. queryAccountInfo builds the request from Huimai365Application.currentUser and
 * parses the reply. showAccountInfo then shows either the web view or, on a null result, the
 * network layout; clicking view_refresh_net starts the same load again. The userAccountInfo field
 * keeps the last parsed bean, so a reload that fails after a response arrives falls back to it.
 */
package com.selvivik.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAccountInfoBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.ProgressWebView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@PageDesc(umengDesc = "user_center_take_exchange_coupon_activity", baiduStatsDesc = "user_center_take_exchange_coupon_activity")
public class UserCenterTakeExchangeCouponActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView btnReturn;
    private ProgressWebView webView;
    // 网络连接层
    private View networkLayout;
    /**
     * Last bean parsed from a reply with code "0"; every failure path after a non-null response
     * returns it unchanged, so it survives between loads.
     */
    private UserAccountInfoBean userAccountInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_center_help_center);

        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.tvTitle.setText("提货券");

        this.btnReturn = (ImageView) this.findViewById(R.id.btn_more_return);
        this.btnReturn.setOnClickListener(this);

        this.webView = (ProgressWebView) this.findViewById(R.id.wv_help);

        this.networkLayout = this.findViewById(R.id.network_layout_id);
        // 刷新网络的点击
        this.findViewById(R.id.view_refresh_net).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        loadAccountInfo();
                    }
                });

        // Web settings and the first load come after every view lookup, because initWebSettings
        // and showAccountInfo use webView and networkLayout.
        initWebSettings();

        this.initCommonView(true);

        loadAccountInfo(); // 加载数据
    }

    @SuppressLint("NewApi")
    private void initWebSettings() {

        // JavaScript is enabled for the loaded page and zoom is off; built-in controls are
        // enabled, but from API 11 their on-screen buttons are hidden.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API level 11, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            this.webView.getSettings().setDisplayZoomControls(false);
        }
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it down to fit the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);

    }

    /**
     * 加载账户相关信息
     */
    protected void loadAccountInfo() {
        showLoading(); // 弹出进度条

        new BaseAsyncTask<Void, Void, UserAccountInfoBean>() {
            protected UserAccountInfoBean queryAccountInfo(Void... Void) {
                // With no logged-in user name, no request is sent and null makes showAccountInfo
                // show the network layout.
                if (Huimai365Application.currentUser == null
                        || Huimai365Application.currentUser.userName == null)
                    return null;
                String userName = Huimai365Application.currentUser.userName;
                String userId = Huimai365Application.currentUser.userId;
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("userName", userName);
                paramMap.put("userId", userId);
                String data = ApiClient.request("getNewUserBaseInfo",
                        paramMap);

                // A null response returns null rather than the cached bean, so the network layout
                // appears even if an earlier load succeeded.
                if (data == null) {
                    showToast("网络不太顺畅");
                    return null;
                }

                String errorInfo = null;
                LogUtils.log(
                        UserAccountCenterActivity.class.getSimpleName(), data);
                try {
                    // An error response toasts the server's err_msg and falls back to the cached
                    // bean; if err_msg is absent, getString throws and the catch below returns the
                    // cache.
                    if (JsonFieldUtil.hasError(data)) {
                        if (data != null) {
                            JSONObject json = NBSJSONObjectInstrumentation.init(data);
                            errorInfo = json.getString("err_msg");
                            if (errorInfo == null) {
                                showErrorCode(-3);
                            } else {
                                showToast(errorInfo);
                            }
                        }
                        // 出错时返回之前已加载的账户信息
                        return userAccountInfo;
                    }
                    // The body is parsed again for each field, and a missing code or info throws
                    // JSONException, which is caught. Example: code "0" with an info value
                    // replaces the cache with the parsed bean, while code "1" shows error -3 and
                    // keeps the old bean.
                    String code = NBSJSONObjectInstrumentation.init(data).getString("code");

                    if ("0".equals(code)) {
                        String info = NBSJSONObjectInstrumentation.init(data)
                                .getString("info");

                        userAccountInfo = JsonFieldUtil.fromJson(info,
                                UserAccountInfoBean.class);
                    } else {
                        showErrorCode(-3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userAccountInfo;
            }

            // A non-null bean loads its URL and swaps the network layout for the web view, and
            // null does the reverse; the loading indicator is hidden first in both cases.
            protected void showAccountInfo(UserAccountInfoBean userAccountInfo) {
                hideLoading(); // 关闭进度条
                if (null != userAccountInfo) { // 获取账户信息成功
                    webView.loadUrl(userAccountInfo.getUrl());
                    webView.setVisibility(View.VISIBLE);
                    networkLayout.setVisibility(View.GONE);
                } else { // 获取账户信息失败,显示重新加载画面
                    webView.setVisibility(View.GONE);
                    networkLayout.setVisibility(View.VISIBLE);
                }
            }

            // doInBackground and onPostExecute only delegate, so the fetch and display logic stay
            // in the two named methods.
            @Override
            protected UserAccountInfoBean doInBackground(Void... params) {
                return queryAccountInfo(params);
            }

            @Override
            protected void onPostExecute(UserAccountInfoBean userAccountInfo) {
                showAccountInfo(userAccountInfo);
            }
        }.executeTask(new Void[0]);
    }

    /**
     * Only the return button is handled here, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;

        }
    }


}
