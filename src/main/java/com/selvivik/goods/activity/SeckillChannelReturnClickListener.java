package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the flash-sale list: closes the screen.
 */
class SeckillChannelReturnClickListener implements View.OnClickListener {
    final SeckillChannelActivity activity;

    SeckillChannelReturnClickListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
