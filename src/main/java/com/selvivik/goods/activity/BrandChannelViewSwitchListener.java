package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.widget.ViewFlow;

/**
 * The rolling banner of the brand hall moved on: the dot of the picture shown lights up.
 */
class BrandChannelViewSwitchListener implements ViewFlow.OnViewSwitchListener {
    final BrandChannelActivity activity;

    BrandChannelViewSwitchListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitched(View view, int position) {
        if (activity.loopAds != null && activity.loopAds.size() > 1) {
            activity.updateIndicator(position % activity.loopAds.size());
        }
    }
}
