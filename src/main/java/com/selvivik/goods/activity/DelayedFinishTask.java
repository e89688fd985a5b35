package com.selvivik.goods.activity;

import android.os.Handler;
import android.view.View;

import com.selvivik.message.util.NotifyNavigator;

/**
 * "Got it" in the sale prompt: closes it and, a moment later, removes the notification and
 * leaves, through the welcome screen when the app is running.
 */
class DelayedFinishTask implements View.OnClickListener {
    final PnForSaleActivity activity;
    final Handler handler;

    DelayedFinishTask(PnForSaleActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.dismissNotify(NotifyNavigator.isAppRunning(activity));
            }
        }, 50L);
    }
}
