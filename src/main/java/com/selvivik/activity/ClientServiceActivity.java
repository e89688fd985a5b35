/*
 * Contact page with entries for going back, the help center, feedback, a phone call and online
 * chat. On create it asks the server for the online service settings through
 * getOnlineCustomerInfo. If the switch is on, it shows the online entry and registers a receiver
 * for unread-message broadcasts. For a logged-in user it also fetches an encoded user id. groupId,
 * settingId and chatUserId are filled by the background tasks and read when chat screens open. The
 * unread badge set by the receiver decides whether a tap opens the message list or a chat.
 * Feedback needs a login and resumes through onActivityResult.
 */
package com.selvivik.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.Logger;
import com.selvivik.widget.LoadingDialog;
import com.lorrolor.menu.Chat;
import com.lorrolor.menu.Listservice;

import java.util.HashMap;

import org.json.JSONException;

@PageDesc (umengDesc = "contact_customer_service_page", baiduStatsDesc = "联系客服界面")
public class ClientServiceActivity extends BaseActivity {
    private LoadingDialog loadingView;

    private UnreadMessageReceiver unreadReceiver;
    private View onlineLayout;
    private TextView unreadMsgText;
    private Context context;
    // Default number dialled by the call entry. ACTION_CALL dials directly and needs the
    // CALL_PHONE permission; without it the entry opens the dialer (ACTION_DIAL) instead.
    private String servicePhone = "400-0000000";// 客服电话
    private String logTag = "ClientServiceActivity";
    protected String chatUserId = "";
    protected String groupId;// 群组ID
    protected String settingId;// 设置ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature must run before setContentView; Android rejects it once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_client_service);
        onlineLayout = findViewById(R.id.rl_client_layout);
        unreadMsgText = (TextView) findViewById(R.id.tv_unread_msg);
        loadingView = new LoadingDialog(context);
        bindClickListeners();
        loadOnlineCustomerInfo();
    }

    private void bindClickListeners() {
        // 页面返回
        findViewById(R.id.client_dtl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 帮助中心
         */
        findViewById(R.id.rl_help_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpCenter = new Intent(ClientServiceActivity.this.context, HelpActivity.class);
                startActivity(helpCenter);
            }
        });

        /**
         * 意见回馈
         */
        findViewById(R.id.rl_tip_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to UserLoginActivity with request code 190.
                // onActivityResult checks the login again and opens feedback if it now succeeds.
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
                    Intent tipBack = new Intent(ClientServiceActivity.this.context, FeedBackActivity.class);
                    startActivity(tipBack);
                } else { // 去登陆
                    Intent intent = new Intent(ClientServiceActivity.this.context, UserLoginActivity.class);
                    intent.putExtra("fromActivity", "ClientServiceActivity");
                    ClientServiceActivity.this.startActivityForResult(intent, 190);
                }
            }
        });

        /**
         * 客服电话
         */
        findViewById(R.id.rl_call_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                startActivity(intent);
            }
        });

        /**
         * 在线客服
         */
        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.lorrolor.b.c.a(context, chatUserId);
                // isShown is true only while the badge and its parents are visible. The receiver
                // makes the badge visible for a non-zero unread total, so pending messages lead to
                // the list screen and no messages lead straight to a chat.
                if (unreadMsgText.isShown()) {
                    openListService();
                } else {
                    openChat();
                }
            }
        });
    }

    // Shows the dialog while the settings request runs, then applies the result on the main
    // thread.
    private void loadOnlineCustomerInfo() {
        new BaseAsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                loadingView.showLoading();
            }

            @Override
            protected Boolean doInBackground(Void... arg0) {

                HashMap<String, String> params = new HashMap<>();
                String response = HttpUtil.request("getOnlineCustomerInfo", params);
                Logger.log(logTag, "response=" + response);
                // An empty response counts as the service being off, so the online entry is
                // hidden.
                if (JsonUtil.isEmpty(response)) {
                    return false;
                }
                try {
                    String info = JsonUtil.getString(response, "info");
                    String ctlOn = JsonUtil.getString(info, "online_customer_ctl_on");
                    // groupId and settingId are stored even when the switch is off; openChat later
                    // reads them.
                    groupId = JsonUtil.getString(info, "online_customer_group_id");
                    settingId = JsonUtil.getString(info, "online_customer_setting_id");
                    // Only the exact string "1" turns online service on. Any other value, or a
                    // JSON error, yields false.
                    return "1".equals(ctlOn) ? true : false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return false;
            }

            @Override
            protected void onPostExecute(Boolean onlineCtlOn) {
                // If the page is already finishing, no view is updated and the dialog is not
                // hidden here.
                if (isFinishing())
                    return;
                loadingView.hideLoading();
                onlineLayout.setVisibility(onlineCtlOn ? View.VISIBLE : View.GONE);
                // The encoded id is fetched only for a logged-in user while online service is on;
                // otherwise chatUserId stays "".
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null && onlineCtlOn) {
                    // 封装value值
                    loadEncodedUserId();
                }
                if (onlineCtlOn) {
                    // The receiver is registered only when online service is on, which is why
                    // onDestroy checks for null before unregistering.
                    registerUnreadReceiver();
                    com.lorrolor.b.c.a(context);
                }
            }
        }.start(new Void[0]);
    }

    private void loadEncodedUserId() {
        new BaseAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                HashMap<String, String> encodeValueParams = new HashMap<String, String>();
                // Sends the user id as "value" and stores the response's "info" field in
                // chatUserId. Until this request completes, chat screens receive the previous
                // chatUserId, "" at first.
                encodeValueParams.put("value", Huimai365Application.currentUser.userId);
                String encodeUserInfo = HttpUtil.request("encodeValueByWebHome", encodeValueParams);
                Logger.log(logTag, "encodeUserInfo=" + encodeUserInfo);
                if (!JsonUtil.isEmpty(encodeUserInfo)) {
                    try {
                        chatUserId = JsonUtil.getString(encodeUserInfo, "info");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

        }.start(new Void[0]);
    }

    /**
     * 消息列表界面
     */
    protected void openListService() {
        Intent intent = new Intent(this, Listservice.class);
        intent.putExtra("userid", chatUserId);
        intent.putExtra("useridchat", "0");
        startActivity(intent);
    }

    /**
     * 聊天界面
     */
    protected void openChat() {
        Intent intent = new Intent(this, Chat.class);
        intent.putExtra("sellerid", "");
        // A missing user or user name sends an empty string. The group label is the prefix
        // followed by groupId, so "12" gives "示例商城客服12", and a null groupId appends "null".
        intent.putExtra("username", (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) ? Huimai365Application.currentUser.userName : "");
        intent.putExtra("userid", chatUserId);
        intent.putExtra("settingid", settingId);
        intent.putExtra("group", "示例商城客服" + groupId);
        intent.putExtra("itemparam", "");
        intent.putExtra("useridup", "0");
        startActivity(intent);
    }

    protected void registerUnreadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The filter accepts only this action, which the receiver checks again before reading the
        // "total" extra.
        intentFilter.addAction("com.lorrolor.broadcast");
        unreadReceiver = new UnreadMessageReceiver();
        registerReceiver(unreadReceiver, intentFilter);
    }

    /**
     * 接收小能聊天消息
     */
    private class UnreadMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorrolor.broadcast")) {
                String total = intent.getStringExtra("total");
                // A null, empty or "0" total hides the badge with INVISIBLE, which keeps its
                // layout space. A total such as "3" is shown as the badge text.
                if (!TextUtils.isEmpty(total) && !"0".equals(total)) {
                    unreadMsgText.setText(total);
                    unreadMsgText.setVisibility(View.VISIBLE);
                } else {
                    unreadMsgText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 190 must match the request code used when the feedback entry sends a logged-out user to
        // UserLoginActivity.
        if (requestCode == 190) {
            if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
                startActivity(new Intent(this, FeedBackActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The receiver exists only if online service was on, and unregistering one never
        // registered would throw.
        if (unreadReceiver != null) {
            unregisterReceiver(unreadReceiver);
        }
    }
}
