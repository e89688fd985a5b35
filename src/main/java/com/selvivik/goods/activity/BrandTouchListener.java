package com.selvivik.goods.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the brand list lets the floating letter show again; the touch still scrolls the list.
 */
class BrandTouchListener implements View.OnTouchListener {
    final SearchBrandActivity activity;

    BrandTouchListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.initialized = true;
        return false;
    }
}
