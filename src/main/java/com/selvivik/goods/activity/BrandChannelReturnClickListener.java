package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the brand hall: closes the screen.
 */
class BrandChannelReturnClickListener implements View.OnClickListener {
    final BrandChannelActivity activity;

    BrandChannelReturnClickListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
