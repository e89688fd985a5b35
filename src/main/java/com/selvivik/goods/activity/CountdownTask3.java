package com.selvivik.goods.activity;

/**
 * One tick a second of the brand's "time left" header; the header hides at zero.
 */
class CountdownTask3 implements Runnable {
    final BrandGoodsActivity activity;

    CountdownTask3(BrandGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.remainSeconds > 0) {
            activity.remainSeconds--;
        }
        activity.updateCountdown();
    }
}
