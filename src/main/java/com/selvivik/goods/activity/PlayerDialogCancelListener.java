package com.selvivik.goods.activity;

import android.os.Handler;

/**
 * "Cancel" in the live-play prompt: closes it and, a moment later, the screen.
 */
class PlayerDialogCancelListener extends PlayerDialogOkListener {

    PlayerDialogCancelListener(PnForPlayerActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    void afterDismiss() {
        activity.finish();
    }
}
