/*
 * Service hub screen offering an online customer-service chat, a help center web page and a
 * hotline screen. Tapping one of the three consult topics calls requestOnlineInfo with flag 1, 2
 * or 3, which shows a loading dialog and sends a request tagged "tag_user_onlineserviceinfo".
 * onEventMainThread matches the reply by that tag and stores the customer group and setting ids.
 * It opens the chat through startOnlineChat only when the service switch is "1" and a setting id
 * arrived. onCreate logs the current user into Ntalker, when one exists, before any chat can be
 * started.
 */
package com.selvivik.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.ServiceRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * 我的服务界面
 *
 */
@PageDesc(baiduStatsDesc = "user_center_service_activity", umengDesc = "user_center_service_activity")
public class UserCenterServiceActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView titleView;
    private ImageView returnButton;
    private LinearLayout onlineServiceLayout;
    private LinearLayout kufuLayout;
    private LinearLayout helpCenterLayout;
    private LinearLayout hotlineLayout;
    private View onlineServiceLine;
    private TextView onlineCountView;

    private LinearLayout askLayout;//咨询
    private LinearLayout sendingLayout;//配送
    private LinearLayout afterSalesLayout;//售后

    private String encodedUserInfo;
    /**
     * Set from each successful online-info reply and kept across requests, so startOnlineChat uses
     * the last id received. A null or empty value stops the chat from opening on that tag.
     */
    private String customerSettingId;
    private String customerGroupId;//客服组id
    private Activity activity;

    /**
     * 接入小能客服请求
     *
     * @param flag 1为咨询，2为配送，3为售后
     */
    private void requestOnlineInfo(int flag) {
        // The dialog stays up until the reply reaches onEventMainThread, which dismisses it for
        // both success and failure on this tag.
        showLoadingDialog();
        ServiceRequest serviceRequester = new ServiceRequest();
        Map<String, String> params = new HashMap<String, String>();
        // The flag is sent as text; for example, the delivery topic's 2 becomes "2".
        params.put("flag", flag + "");
        serviceRequester.getOnlineInfo(params,
                addRequestTag("tag_user_onlineserviceinfo"));
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        returnButton = (ImageView) findViewById(R.id.btn_more_return);
        onlineServiceLayout = (LinearLayout) findViewById(R.id.ll_online_service);
        kufuLayout = (LinearLayout) findViewById(R.id.user_center_service_kufu_ll);
        onlineServiceLine = findViewById(R.id.view_online_service_line);
        helpCenterLayout = (LinearLayout) findViewById(R.id.ll_help_center);
        hotlineLayout = (LinearLayout) findViewById(R.id.ll_hotline);
        onlineCountView = (TextView) findViewById(R.id.tv_online_service_count);

        askLayout = (LinearLayout) findViewById(R.id.user_center_service_ask_ll);
        sendingLayout = (LinearLayout) findViewById(R.id.user_center_service_sending_ll);
        afterSalesLayout = (LinearLayout) findViewById(R.id.user_center_service_after_ll);
        bindListeners();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        returnButton.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        sendingLayout.setOnClickListener(this);
        afterSalesLayout.setOnClickListener(this);
    }

    /**
     * 拼装帮助中心的参数 , 登陆状态：有用户ID，非登陆状态： 没有用户ID
     *
     * @return 拼装后的url
     */
    private String buildHelpUrl() {
        String baseUrl = NetworkUtil.BASE_URL + "getAppNewHelp.ugo";
        Map<String, String> params = new HashMap<String, String>();// 拼装参数
        // For a logged-in user with id 123, the map holds userId=123 and UrlUtils.buildUrl
        // attaches it to the base URL. Otherwise the map stays empty and the URL is built with no
        // user id.
        if (isLoggedIn()) {// 登陆
            params.put("userId", Huimai365Application.currentUser.getUserId());
        }
        return UrlUtils.buildUrl(baseUrl, params);
    }


    /**
     * 开启小能客服对话
     */
    protected void startOnlineChat() {
        ChatParamsBody chatParams = new ChatParamsBody();
        // The group id from the last online-info reply is appended to the title. If none has
        // arrived, Java string concatenation writes "null".
        chatParams.startPageTitle = "示例商城客服" + this.customerGroupId;
        chatParams.erpParam = "";
        chatParams.itemparams.appgoodsinfo_type = 0;

        // Starts the chat with the application context rather than this activity.
        Ntalker.getInstance().startChat(this.getApplicationContext(), this.customerSettingId, null, null, null, chatParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more_return:
                finish();
                break;
            case R.id.user_center_service_ask_ll:
                requestOnlineInfo(1);
                break;
            case R.id.user_center_service_sending_ll:
                requestOnlineInfo(2);
                break;
            case R.id.user_center_service_after_ll:
                requestOnlineInfo(3);
                break;
            case R.id.ll_help_center:
                Intent intent = new Intent(this, CommonLoadUrlActivity.class);
                intent.putExtra("key_url",
                        buildHelpUrl());
                intent.putExtra("key_title", "帮助中心");
                startActivity(intent);
                break;
            case R.id.ll_hotline:
                Intent hotlineIntent = new Intent(this,
                        UserCenterServiceHotlineActivity.class);
                startActivity(hotlineIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.user_center_service);
        activity = this;
        initViews();
        titleView.setText("我的服务");
        setLoadingViewEnabled(true);
        // The Ntalker login runs only when a user is present.
        if (null != Huimai365Application.currentUser) {
            Ntalker.getInstance().login(Huimai365Application.currentUser.userId, Huimai365Application.currentUser.userName, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 事件回调
     *
     * @param msgBean
     */
    @Override
    protected void onEventMainThread(MessageBean msgBean) {
        super.onEventMainThread(msgBean);
        String tag = msgBean.getTag();
        // startOnlineChat is called whatever the outcome of this reply, so a failed request shows
        // its error toast and still opens the chat.
        if (tag.equals("tag_user_encrypt_onlineinfo")) {
            if (MessageBean.RequestStatus.REQUEST_OK == msgBean.getStatus()) {
                String encodeUserInfo = (String) msgBean.getObj();
                LogUtil.debug(tag, "encodeUserInfo：" + encodeUserInfo);
                this.encodedUserInfo = encodeUserInfo;
            } else if (!TextUtils.isEmpty(msgBean.getErrorMsg())) {
                showToast(msgBean.getErrorMsg());
            }
            startOnlineChat();
        }
        if (tag.equals("tag_user_onlineserviceinfo")) {
            // Stays null unless the reply parses, so any failed request ends in the "客服已关闭" toast
            // below.
            String ctlOn = null;
            if (MessageBean.RequestStatus.REQUEST_OK == msgBean.getStatus()) {
            	String json = (String) msgBean.getObj();

                // A JSONException partway through leaves earlier fields assigned and later ones
                // holding the previous request's values. For example, if reading ctl_on throws,
                // ctlOn stays null and the user sees both the network toast and the closed toast.
                try {
                    ctlOn = JsonValueUtil.getString(json, "online_customer_ctl_on");
                    this.customerGroupId = JsonValueUtil.getString(json, "online_customer_group_id");
                    this.customerSettingId = JsonValueUtil.getString(json, "online_customer_setting_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("网络不太顺畅");
                }
            } else if (!TextUtils.isEmpty(msgBean.getErrorMsg())) {
                showToast(msgBean.getErrorMsg());
            }
            // Dismissed before the branch, so the dialog closes whether or not a chat starts.
            dismissLoadingDialog();

            //客服开启
            if ("1".equals(ctlOn)) {
                if (this.customerSettingId != null && !"".equals(this.customerSettingId)) {
                    startOnlineChat();
                }
            } else {
                showToast("客服已关闭");
            }
        }
    }
}
