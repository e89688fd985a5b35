package com.selvivik.goods.activity;

import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.util.NetworkUtil;

import java.util.List;

/**
 * One tick a second of today's TV list: the programme on air counts down; when it is over the
 * list is loaded again, so the next programme comes on air. The rows are redrawn while the page
 * is shown.
 */
class TVListCountdownTask implements Runnable {
    final TVListActivity activity;
    final List<TVListGoodsInfo> goods;

    TVListCountdownTask(TVListActivity activity, List<TVListGoodsInfo> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    public void run() {
        if (tick(goods) && NetworkUtil.isConnected(activity)) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.loadLiveGoods(activity.currentDay);
                }
            });
        }
        if (activity.resumed) {
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.listAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Counts the programmes on air down by one second; returns whether one of them is over.
     */
    static boolean tick(List<TVListGoodsInfo> goods) {
        boolean over = false;
        for (TVListGoodsInfo info : goods) {
            if (info.isCurrent == 1) {
                if (info.getRemain() > 0) {
                    info.setRemain(info.getRemain() - 1);
                } else {
                    over = true;
                }
            }
        }
        return over;
    }
}
