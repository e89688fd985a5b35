package com.selvivik.goods.activity;

import android.view.View;

/**
 * One of the two brand pictures of the brand hall (the view carries its ad as tag): opens what
 * the ad points to.
 */
class BrandChannelBrandAdClickListener implements View.OnClickListener {
    final BrandChannelActivity activity;
    final int slot;

    BrandChannelBrandAdClickListener(BrandChannelActivity activity, int slot) {
        this.activity = activity;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        BrandChannelAdClickListener.open(activity, view.getTag(), "品牌馆-品牌位" + slot);
    }
}
