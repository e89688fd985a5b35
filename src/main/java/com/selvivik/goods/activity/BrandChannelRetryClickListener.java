package com.selvivik.goods.activity;

import android.view.View;

/**
 * The network error picture of the brand hall: tapping it loads the page again.
 */
class BrandChannelRetryClickListener implements View.OnClickListener {
    final BrandChannelActivity activity;

    BrandChannelRetryClickListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshData();
    }
}
