package com.selvivik.goods.activity;

/**
 * One tick a second of the brand's "time left" header; the header hides at zero.
 */
class BrandGoodsCountdownTask implements Runnable {
    final BrandGoodsActivity activity;

    BrandGoodsCountdownTask(BrandGoodsActivity activity) {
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
