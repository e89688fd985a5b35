package com.selvivik.goods.activity;

import android.view.View;

/**
 * "Go" in the flash-sale prompt: closes it and opens the flash sale.
 */
class CheckCodeWatcher implements View.OnClickListener {
    final PnForSeckKillActivity activity;

    CheckCodeWatcher(PnForSeckKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.openSeckillPage();
    }
}
