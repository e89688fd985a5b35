package com.selvivik.goods.activity;

import android.view.View;

/**
 * The no-network picture of the sub-brand list: tapping it tries the load again.
 */
class NoNetClickListener implements View.OnClickListener {
    final BrandActivity activity;

    NoNetClickListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadSubBrands(true);
    }
}
