/*
 * Screen where a user types a code to claim a red packet. onCreate inflates the layout, looks up
 * the views and attaches the back and submit listeners, then starts a background task that loads
 * the rule text. redeemPacket checks the application's current user before it starts the redeem
 * task. The two dialog methods both reuse the single builder made in initViews and reset its
 * listener, message and button text on each call.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.StringUtil;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

/**
 * 输入暗号领取红包页面
 *
 */
@PageDesc(umengDesc = "take_red_packet_page", baiduStatsDesc = "输入暗号领取红包")
public class TakeRedPacketActivity extends BaseActivity {

    /** 输入暗号 */
    EditText codeInput;

    /** 导航 */
    private NavigationLayout navigationLayout;

    /** 提交按钮 */
    private TextView submitButton;

    /** 规则 */
    TextView ruleText;

    /** 进度条 */
    LoadingDialog loadingDialog;
    
    /** 弹出窗*/
    private AlertDialogs.AlertDialogBuilder alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById lookup there reads
        // from it.
        setContentView(R.layout.take_red_packet_activity_layout);
        // 初始化视图
        initViews();
        // 绑定事件
        bindListeners();
        // 执行加载任务
        loadUserInfo();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        codeInput = (EditText) findViewById(R.id.take_red_packet_edit_id);
        navigationLayout = (NavigationLayout) findViewById(R.id.take_red_packet_navigation_title_id);
        submitButton = (TextView) findViewById(R.id.take_red_packet_submit_button_id);
        ruleText = (TextView) findViewById(R.id.take_red_packet_rule_id);
        // The loading dialog and the alert builder are created once here and shared by later
        // calls, so showSuccessDialog and showResultDialog must not run before onCreate.
        loadingDialog = new LoadingDialog(this);
        alertDialog = new AlertDialogs.AlertDialogBuilder<>(this);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // 导航回退
        navigationLayout.setOnNavigationClickListener(new NavigationBackListener(this));
        // 提交按钮是事件
        submitButton.setOnClickListener(new SubmitClickListener(this));

    }

    /**
     * 执行加载任务
     */
    private void loadUserInfo() {
        LoadRedPacketRuleTask task = new LoadRedPacketRuleTask(this);
        Void[] params = new Void[0];
        // A task that is an AsyncTask is started through the instrumentation helper with an empty
        // parameter array; any other type would be started with a direct execute.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * 领取红包
     */
    public void redeemPacket(String redeemCode) {
        // When the current user is reported empty, only a toast appears and no redeem request is
        // made; otherwise the typed code is handed to a new RedeemTask.
        if (StringUtil.isEmpty(Huimai365Application.currentUser)) {
            showToast("获取用户信息失败");
        } else {
            RedeemTask task = new RedeemTask(this, redeemCode);
            Void[] params = new Void[0];
            if (!(task instanceof AsyncTask)) {
                task.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
            }
        }
    }

    /**
     * 展示带"去看看"和"关闭"按钮的弹出框
     */
    public void showSuccessDialog(String price) {
    	// The price string becomes the dialog message, the positive and negative buttons get the
    	// listed texts, and SuccessDialogListener handles the taps.
    	alertDialog.setListener(new SuccessDialogListener(this)).setMessage(price).setPositiveText("去看看").setNegativeText("关闭").build()
                .show();
    }
    
    /**
     * 展示提示弹出框
     */
    public void showResultDialog(String message) {
    	alertDialog.setListener(new ResultDialogListener(this)).setMessage(message).setPositiveText("知道了").build()
                .show();
    }
}
