package com.selvivik.goods.activity;

import com.selvivik.compere.bean.SecKillProductEntity;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One tick a second of the flash-sale list: every sale that has not started yet (type above 0)
 * comes one second closer, and the list is redrawn on the main thread. When no sale is counting
 * down any more the ticking stops; the alarm of each sale reloads the list when it starts.
 */
class SeckillChannelCountdownTask implements Runnable {
    final SeckillChannelActivity activity;
    final List<SecKillProductEntity> products;
    /** The executor this task runs on (startCountdown sets the field before building the task). */
    final ScheduledExecutorService scheduler;

    SeckillChannelCountdownTask(SeckillChannelActivity activity, List<SecKillProductEntity> products) {
        this.activity = activity;
        this.products = products;
        this.scheduler = activity.scheduler;
    }

    @Override
    public void run() {
        if (!tick(products)) {
            scheduler.shutdown();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Counts every waiting sale down by one second; returns whether any was still counting.
     */
    static boolean tick(List<SecKillProductEntity> products) {
        boolean counting = false;
        for (SecKillProductEntity product : products) {
            if (product.getType() > 0 && product.getRemainTime() > 0) {
                product.setRemainTime(product.getRemainTime() - 1);
                counting = true;
            }
        }
        return counting;
    }
}
