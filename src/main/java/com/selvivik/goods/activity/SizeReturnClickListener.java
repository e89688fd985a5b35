package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the size chart: closes it.
 */
class SizeReturnClickListener implements View.OnClickListener {
    final ProductDetailSizeActivity activity;

    SizeReturnClickListener(ProductDetailSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
