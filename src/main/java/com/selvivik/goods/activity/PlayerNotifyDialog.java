package com.selvivik.goods.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Prompt of the live-play notification. Back closes the prompt and the screen, and leaves the
 * notification in place.
 */
class PlayerNotifyDialog extends Dialog {
    final PnForPlayerActivity activity;

    PlayerNotifyDialog(Context context, PnForPlayerActivity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        cancel();
        activity.finish();
    }
}
