package com.selvivik.goods.activity;

import android.os.Handler;
import android.view.View;

/**
 * "Cancel" in the live-play prompt: closes it and, a moment later, the screen.
 */
class PlayerDialogCancelListener implements View.OnClickListener {
    final PnForPlayerActivity activity;
    final Handler handler;

    PlayerDialogCancelListener(PnForPlayerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 50L);
    }
}
