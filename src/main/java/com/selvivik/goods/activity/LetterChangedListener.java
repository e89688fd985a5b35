package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.widget.SideBar;

/**
 * Touching the letter bar hides the floating letter until the brand list is touched again.
 */
class LetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
    final SearchBrandActivity activity;

    LetterChangedListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged() {
        activity.initialized = false;
        activity.flyLetterView.setVisibility(View.GONE);
    }
}
