package com.selvivik.goods.activity;

/**
 * Runs after a detail tab was chosen: brings the picture-text page back to its tab row.
 */
class ScrollToTabRunnable implements Runnable {
    final ProductDetailActivity activity;

    ScrollToTabRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.secondScrollView.smoothScrollTo(0, 0);
    }
}
