package com.selvivik.goods.activity;

import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.db.ShopCartDao;

import java.util.List;

/**
 * Counts the pieces of this N-yuan offer already in the cart and shows, above the list, how many
 * are still missing.
 */
class NyuanInfoTask extends Thread {
    final FillOrderGoodsActivity activity;

    NyuanInfoTask(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int chosen = countInCart(ShopCartDao.getInstance(activity).queryAll(), activity.activeId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int missing = activity.nyuanNum - chosen;
                if (missing > 0) {
                    activity.headerTextView2.setText("已选" + chosen + "件，再选" + missing + "件即可享受优惠");
                } else {
                    activity.headerTextView2.setText("已选" + chosen + "件，已享受优惠");
                }
            }
        });
    }

    /** Pieces in the cart that belong to the given activity id. */
    static int countInCart(List<ShopCartGoodsEntity> cart, String activeId) {
        int count = 0;
        if (cart != null) {
            for (ShopCartGoodsEntity goods : cart) {
                if (activeId != null && activeId.equals(String.valueOf(goods.getAct_id()))) {
                    count += goods.getCount();
                }
            }
        }
        return count;
    }
}
