package com.selvivik.goods.activity;

/**
 * Started by a tap on the tax badge: after a second it asks the page's handler to show the tax
 * explanation.
 */
class RegionLoadThread extends Thread {
    final ProductDetailActivity activity;

    RegionLoadThread(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(1000L);
            activity.handler.sendEmptyMessage(ProductDetailHandler.MSG_TAX_TIP);
        } catch (InterruptedException ignored) {
        }
    }
}
