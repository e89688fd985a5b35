package com.selvivik.goods.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Prompt of the flash-sale notification. Back closes the prompt and the screen, and leaves the
 * notification in place.
 */
class ConfirmPasswordWatcher extends Dialog {
    final PnForSeckKillActivity activity;

    ConfirmPasswordWatcher(Context context, PnForSeckKillActivity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        cancel();
        activity.finish();
    }
}
