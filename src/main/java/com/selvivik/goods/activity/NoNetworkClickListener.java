package com.selvivik.goods.activity;

import android.view.View;

/**
 * The no-network picture of the flash-sale list: tapping it loads the list again.
 */
class NoNetworkClickListener implements View.OnClickListener {
    final SeckillChannelActivity activity;

    NoNetworkClickListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSeckillList();
    }
}
