package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.widget.ProductDetailScrollView;

/**
 * Scrolling the picture-text page: the back-to-top button after one screen height, the floating
 * tab row as soon as the page leaves its top.
 */
class SecondScrollListener implements ProductDetailScrollView.OnScrollChangedListener {
    final ProductDetailActivity activity;

    SecondScrollListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(View whichView, int scrollX, int scrollY, int oldl, int oldt) {
        activity.toTopView.setVisibility(scrollY > activity.secondScrollView.getHeight() ? View.VISIBLE : View.GONE);
        activity.paramsLayout.setVisibility(scrollY > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
