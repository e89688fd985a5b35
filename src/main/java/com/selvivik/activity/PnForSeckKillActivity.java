/*
 * Shows a flash-sale notification dialog with a confirm button and a cancel button. onCreate reads
 * the notification payload and id from the intent and then builds the dialog. Cancel only closes
 * the dialog and the activity. Confirm cancels the notification and routes to the flash-sale page,
 * picking the target by whether the app is running and whether WelcomeActivity is in the task
 * stack.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.NotifyPlayInfo;
import com.selvivik.util.DensityUtil;
import com.selvivik.pn.NotifyNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 描述： 秒杀通知
 */
public class PnForSeckKillActivity extends BaseActivity {

    private NotifyPlayInfo notifyInfo;
    /**
     * Defaults to -1 for a missing extra, and readIntentExtras rejects -1, so after onCreate this
     * holds the id that goGoSeckill cancels.
     */
    private int notificationId;
    private Dialog dialog;

    private void readIntentExtras() {
        // 获取intent
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的intent为null");
        }

        notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
        notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);

        // Either missing value aborts onCreate with an exception before any dialog is built.
        if (notifyInfo == null || notificationId == -1) {
            throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
        }
    }

    /**
     * 弹出dialog
     */
    private void showDialog() {
        final Handler handler = new Handler();

        // 创建弹出层
        dialog = new Dialog(this, R.style.dialog_light) {
            // Back closes the dialog and finishes the activity, leaving the notification posted.
            @Override
            public void onBackPressed() {
                cancel();
                PnForSeckKillActivity.this.finish();
            }
        };

        dialog.setCancelable(false);
        // 设置布局
        dialog.setContentView(R.layout.dialog_seckkill);
        Window dialogWindow = dialog.getWindow();
        // The dialog is centered and as wide as the screen minus 35dp, with its height wrapping
        // the layout.
        dialogWindow.setGravity(Gravity.CENTER);
        // 设置大小
        dialogWindow.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 35f),
                LayoutParams.WRAP_CONTENT);

        // 设置通知内容
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_dialog_today_live_content);

        tv_content.setText(notifyInfo.description);

        // 点击确定时，关闭弹出框，跳转到秒杀页面
        dialog.findViewById(R.id.btn_dialog_tody_live_ok).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // 点击确定
                dialog.dismiss();
                // goToSeckill finishes this activity itself, so nothing else is needed after it.
                goToSeckill();
            }
        });
        // 点击取消时，关闭弹出框，关闭当前页面
        dialog.findViewById(R.id.btn_dialog_tody_live_cancle).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike confirm, cancel leaves the notification in place.
                NBSEventTrace.onClickEvent(v);
                // 点击取消
                dialog.dismiss();
                // 关闭当前页
                finish();
            }
        });

        dialog.show();
    }

    private void goToSeckill() {
        // 取消通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);

        Intent intent = new Intent();
        // 判断app是否在运行
        if (NotifyNavigator.isAppRunning(this)) {
            // 转到秒杀页面
            intent.setAction("com.selvivik.HomeActivity.seckill_page");
            // If the app is running, the intent carries the flash-sale action and targets
            // HomeActivity when WelcomeActivity is in the stack, otherwise WelcomeActivity by
            // class name. If the app is not running, SeckillChannelActivity opens directly,
            // without the action.
            if (NotifyNavigator.isActivityInStack(this, "com.selvivik.activity.WelcomeActivity")) {
                intent.setClass(PnForSeckKillActivity.this, HomeActivity.class);
            } else {
                intent.setClassName("com.selvivik", "com.selvivik.activity.WelcomeActivity");
            }
        } else {
            intent.setClass(PnForSeckKillActivity.this, SeckillChannelActivity.class);
        }
        startActivity(intent);
        // Finishes after launching, so this dialog activity does not remain behind the target
        // page.
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 读取传入参数
        readIntentExtras();

        // 创建Dialog
        showDialog();
    }
}
