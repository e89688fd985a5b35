/*
 * Shows a notification's description in a single-button dialog that the back key cannot dismiss.
 * The activity is launched with a NotifyPlayInfo and a notification id. onCreate validates the
 * extras before building the dialog, and the OK button gets a DelayedFinishTask holding this
 * activity and a main-thread Handler. dismissNotify is the exit path: it cancels the notification,
 * optionally opens WelcomeActivity, and finishes.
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
import com.selvivik.base.activity.BaseSimpleActivity;
import com.selvivik.launch.activity.WelcomeActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyPlayInfo;
import com.selvivik.util.DensityUtil;

public class PnForSaleActivity extends BaseSimpleActivity {
    Dialog dialog;
    private int notificationId;
    private NotifyPlayInfo notifyInfo;

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的intent为null");
        } else {
            notifyInfo = (NotifyPlayInfo) intent.getSerializableExtra("NOTIFY_INFO");
            // -1 doubles as the missing-value default, so an id of -1 is rejected as well.
            notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);
            if (notifyInfo == null || notificationId == -1) {
                throw new IllegalArgumentException("传入的title或content为null或者notificationId为-1");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede showSaleDialog, which dereferences notifyInfo.
        readIntentExtras();
        showSaleDialog();
    }

    /**
     * Package-private and not called here, so listener classes in this package can end the flow;
     * passing false closes the activity without opening another screen.
     */
    final void dismissNotify(boolean goWelcomePage) {
        NotificationManager manager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Cancelled before the branch, so the notification is gone whichever way the user leaves.
        manager.cancel(notificationId);
        if (goWelcomePage) {
            Intent startBPIntent = new Intent();
            startBPIntent.setClass(PnForSaleActivity.this, WelcomeActivity.class);
            startActivity(startBPIntent);
        }
        finish();
    }

    private void showSaleDialog() {
        Handler handler = new Handler();
        dialog = new PhoneInputWatcher(this, this, R.style.dialog_light);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.notify_dialog_sale_layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Uses a 35 dip margin, wider than the player dialog's 30. With a width of 1080 and dip2px
        // returning 105, the dialog is 975 px wide.
        window.setLayout(Huimai365Application.mobileInfo.width - DensityUtil.dip2px(this, 35.0F), LayoutParams.WRAP_CONTENT);

        TextView contentView = (TextView) dialog
                .findViewById(R.id.tv_dialog_today_live_content);
        contentView.setText(notifyInfo.description);

        View okButton = dialog.findViewById(R.id.btn_dialog_know_ok);
        okButton.setOnClickListener(new DelayedFinishTask(this, handler));
        dialog.show();
    }
}
