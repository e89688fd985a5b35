package com.selvivik.goods.activity;

/**
 * Runs after an incomplete colour/size choice: scrolls the first page to the colour and size
 * buttons.
 */
class ScrollResetRunnable implements Runnable {
    final ProductDetailActivity activity;

    ScrollResetRunnable(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.firstScrollView.smoothScrollTo(0, activity.sizeColorLayout.getTop());
    }
}
