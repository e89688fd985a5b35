package com.selvivik.goods.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvivik.player.BPlayerActivity;

/**
 * "Watch anyway" on a mobile network: the notification goes and playback starts, through the
 * main screen when the app is running.
 */
class ContinuePlayListener implements DialogInterface.OnClickListener {
    final PnForPlayerActivity activity;

    ContinuePlayListener(PnForPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(activity.notificationId);
        Intent intent = new Intent();
        if (activity.mainPageAvailable) {
            intent.setAction("com.selvivik.MainActivity.player");
        } else {
            intent.setClass(activity, BPlayerActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
