package com.selvivik.goods.activity;

import android.view.View;

/**
 * A picture of the brand hall's rolling banner (the view carries its ad as tag): opens what the
 * ad points to.
 */
class BrandChannelLoopAdClickListener implements View.OnClickListener {
    final BrandChannelActivity activity;

    BrandChannelLoopAdClickListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BrandChannelAdClickListener.open(activity, view.getTag(), "品牌馆-轮播");
    }
}
