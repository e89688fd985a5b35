/*
 * Presents a seckill notification as a two-button dialog that the back key cannot dismiss and, on
 * confirmation, routes to the seckill page. onCreate validates the NotifyPlayInfo and notification
 * id extras, then builds the dialog. Its OK and cancel buttons get CheckCodeWatcher and
 * CountdownHandler listeners that hold this activity. openSeckillPage cancels the notification,
 * picks a target by checking at call time whether the app and WelcomeActivity are running, starts
 * it and finishes.
 */
package com.selvivik.goods.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyPlayInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.util.DensityUtil;

/**
 * description: 秒杀的通知栏activity
 */
public class PnForSeckKillActivity extends BaseActivity {
    Dialog dialog;
    private int notificationId;
    private NotifyPlayInfo notifyInfo;

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的intent为null");
        } else {
            notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
            // -1 is both the default for a missing extra and the value that gets rejected.
            notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            if (notifyInfo == null || notificationId == -1) {
                throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Runs only after readIntentExtras has set notifyInfo, which the dialog text reads.
        showSeckillDialog();
    }

    private void showSeckillDialog() {
        Handler handler = new Handler();
        dialog = new ConfirmPasswordWatcher(this, this, R.style.dialog_light);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_seckkill);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 35.0F), LayoutParams.WRAP_CONTENT);

        TextView contentView = (TextView) dialog
                .findViewById(R.id.tv_dialog_today_live_content);
        contentView.setText(notifyInfo.description);

        View okButton = dialog.findViewById(R.id.btn_dialog_tody_live_ok);
        okButton.setOnClickListener(new CheckCodeWatcher(this));

        View cancelButton = dialog
                .findViewById(R.id.btn_dialog_tody_live_cancle);
        cancelButton.setOnClickListener(new CountdownHandler(this));
        dialog.show();
    }

    /**
     * Unlike PnForPlayerActivity, the app's running state is checked here at call time rather than
     * cached when the extras are read.
     */
    final void openSeckillPage() {
        NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
        Intent startBPIntent = new Intent();
        if (NotifyNavigator.isAppRunning(this)) {
            // The action stays on the intent even after a class is set. The explicit component
            // decides which activity starts, and that activity can read the action to open the
            // seckill page.
            startBPIntent.setAction("com.selvivik.MainActivity.seckill_page");
            // If WelcomeActivity is running, the intent goes to MainActivity; otherwise it names
            // WelcomeActivity by package and class string.
            if (NotifyNavigator.isActivityRunning(this, "com.selvivik.launch.activity.WelcomeActivity")) {
                startBPIntent.setClass(PnForSeckKillActivity.this, MainActivity.class);
            } else {
                startBPIntent.setClassName("com.selvivik", "com.selvivik.launch.activity.WelcomeActivity");
            }
        } else {
            // When the app is not running, SeckillChannelActivity is opened directly and no action
            // is set.
            startBPIntent.setClass(PnForSeckKillActivity.this, SeckillChannelActivity.class);
        }
        startActivity(startBPIntent);
        // Finishing keeps this dialog host out of the back stack once the target has been started.
        finish();
    }
}
