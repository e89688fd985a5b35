package com.selvivik.goods.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the brand hall list are left to the list, so it scrolls.
 */
class BrandChannelTouchListener implements View.OnTouchListener {

    BrandChannelTouchListener(BrandChannelActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
