/*
 * Pager listener for the image viewer. It handles only selection, passing the new page index to
 * the activity so the dot indicator follows.
 */
package com.selvivik.goods.activity;

import android.support.v4.view.ViewPager;

/**
 * The picture viewer turned to another picture: its dot lights up.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageActivity activity;

    ImagePageChangeListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightIndex(position);
    }

    /**
     * Scroll progress and state changes are ignored; the indicator moves only when a page becomes
     * selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
