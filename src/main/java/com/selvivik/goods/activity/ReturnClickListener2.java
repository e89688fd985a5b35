package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the flash-sale list: closes the screen.
 */
class ReturnClickListener2 implements View.OnClickListener {
    final SeckillChannelActivity activity;

    ReturnClickListener2(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
