package com.selvivik.goods.activity;

import android.os.Handler;
import android.view.View;

/**
 * "Watch" in the live-play prompt: closes it and, a moment later, starts playback.
 */
class PlayerDialogOkListener implements View.OnClickListener {
    final PnForPlayerActivity activity;
    final Handler handler;

    PlayerDialogOkListener(PnForPlayerActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                afterDismiss();
            }
        }, 50L);
    }

    /** What runs a moment after the prompt closes. */
    void afterDismiss() {
        activity.startPlayback();
    }
}
