package com.selvivik.goods.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Prompt of the sale notification. Back closes the prompt and the screen, and leaves the
 * notification in place.
 */
class PhoneInputWatcher extends Dialog {
    final PnForSaleActivity activity;

    PhoneInputWatcher(Context context, PnForSaleActivity activity, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        cancel();
        activity.finish();
    }
}
