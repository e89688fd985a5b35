package com.selvivik.goods.activity;

/**
 * Works out the delivery region of the fill-up list off the main thread; stock is asked for that
 * region.
 */
class InitRegionTask extends Thread {
    final FillOrderGoodsActivity activity;

    InitRegionTask(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resolveRegion();
    }
}
