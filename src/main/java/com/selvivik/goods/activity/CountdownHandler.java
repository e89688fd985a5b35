package com.selvivik.goods.activity;

import android.view.View;

/**
 * "Cancel" in the flash-sale prompt: closes it and the screen; the notification stays.
 */
class CountdownHandler implements View.OnClickListener {
    final PnForSeckKillActivity activity;

    CountdownHandler(PnForSeckKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
