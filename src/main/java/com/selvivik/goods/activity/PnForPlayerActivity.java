/*
 * Shows a play notification's description in a centered dialog that the back key cannot dismiss.
 * The activity is launched with a NotifyPlayInfo and a notification id in its intent. onCreate
 * reads and validates those extras first, then builds the dialog, whose OK and cancel buttons get
 * listener objects holding this activity and a Handler. startPlayback asks for confirmation when
 * the network type is "MOBILE". Otherwise it cancels the notification, opens the player and
 * finishes, using the main-page action if the app was running when the extras were read, or
 * BPlayerActivity directly if not.
 */
package com.selvivik.goods.activity;

import android.app.AlertDialog;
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
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyPlayInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.NetworkUtil;

public class PnForPlayerActivity extends BaseSimpleActivity {
    Dialog dialog;
    int notificationId;
    /**
     * Captured once in readIntentExtras, so startPlayback chooses its route by whether the app was
     * running when this activity was created, not when the button is tapped.
     */
    boolean mainPageAvailable;
    private NotifyPlayInfo notifyInfo;

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的intent为null");
        } else {
            notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
            // -1 is the default for a missing extra, so an intent that really carries -1 as its id
            // is rejected the same way as one with no id.
            notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            mainPageAvailable = NotifyNavigator.isAppRunning(this);
            if (notifyInfo == null || notificationId == -1) {
                throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showPlayDialog, which reads notifyInfo.description; a missing extra
        // throws here and the dialog is never built.
        readIntentExtras();
        showPlayDialog();
    }

    private void showPlayDialog() {
        // Created on the thread running onCreate, which is the main thread, so anything the button
        // listeners post to it runs on the UI thread.
        Handler handler = new Handler();
        dialog = new PlayerNotifyDialog(this, this, R.style.dialog_light);
        // The back key cannot dismiss the dialog, so how the activity ends is left to the two
        // button listeners.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_today_live);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The width is the screen width minus DensityUtil.dip2px(this, 30). With a width of 1080
        // and a return of 90, the dialog is 990 px wide, and its height follows the content.
        window.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 30.0F), LayoutParams.WRAP_CONTENT);

        TextView contentView = (TextView) dialog
                .findViewById(R.id.tv_dialog_today_live_content);
        contentView.setText(notifyInfo.description);

        View okButton = dialog.findViewById(R.id.btn_dialog_tody_live_ok);
        okButton.setOnClickListener(new PlayerDialogOkListener(this, handler));

        View cancelButton = dialog
                .findViewById(R.id.btn_dialog_tody_live_cancle);
        cancelButton.setOnClickListener(new PlayerDialogCancelListener(this, handler));
        dialog.show();
    }

    /**
     * Not called inside this class; package visibility lets the listener classes in this package,
     * which are handed this activity, reach it.
     */
    final void startPlayback() {

        // On a MOBILE connection nothing is cancelled or started here: the choice goes to
        // ContinuePlayListener and CancelPlayListener, and this activity stays open.
        if ("MOBILE".equals(NetworkUtil.getNetworkType(getApplicationContext()))) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setPositiveButton("继续观看", new ContinuePlayListener(this));
            dialogBuilder.setNegativeButton("取消", new CancelPlayListener(this));
            dialogBuilder.setTitle("提醒");
            dialogBuilder.setMessage("当前使用的是非wifi环境，使用运营商网络可能会产生费用，是否继续？");
            dialogBuilder.show();
        } else {
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // The notification is removed only on the direct-play path.
            manager.cancel(notificationId);
            Intent startBPIntent = new Intent();
            // When the main page exists, an implicit action is sent so that whichever component is
            // registered for it handles playback; otherwise BPlayerActivity is started explicitly.
            if (mainPageAvailable) {
                startBPIntent.setAction("com.selvivik.MainActivity.player");
            } else {
                startBPIntent.setClass(PnForPlayerActivity.this, BPlayerActivity.class);
            }
            startActivity(startBPIntent);
            finish();
        }
    }
}
